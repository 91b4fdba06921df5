/*
 * Holds the club screen's small composable slot contents (icons, labels and list spacers) as
 * properties of one object. Each property is a lambda created once for the object's lifetime, so
 * callers passing it into another composable's slot hand over the same reference on every call.
 * The text lambdas look up their strings through stringResource when they compose, not when the
 * object is created.
 */
package org.cyvolor.shikiapp.shared.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.cyvolor.shikiapp.shared.ui.templates.VectorIcon
import org.cyvolor.shikiapp.shared.ui.theme.Icons
import org.jetbrains.compose.resources.stringResource
import shikiapp.composeapp.generated.resources.Res
import shikiapp.composeapp.generated.resources.text_clubs
import shikiapp.composeapp.generated.resources.text_join_club
import shikiapp.composeapp.generated.resources.text_leave_club

internal object ClubScreenSingletons {
  // Intentionally empty content
  internal val emptyContent: @Composable () -> Unit = {
  }

  internal val commentsIcon: @Composable () -> Unit = {
    VectorIcon(
      vector = Icons.comments,
    )
  }

  internal val moreVerticalIcon: @Composable () -> Unit = {
    VectorIcon(
      vector = Icons.moreVertical,
    )
  }

  /**
   * The LazyItemScope receiver limits this to item content inside a lazy list. It adds 24 dp of
   * vertical gap.
   */
  internal val spacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(24.dp))
  }

  /**
   * Same 24 dp body as spacerItem, but held as a separate lambda object.
   */
  internal val secondSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(24.dp))
  }

  internal val clubsText: @Composable () -> Unit = {
    Text(
      text = stringResource(Res.string.text_clubs)
    )
  }

  internal val clubsIcon: @Composable () -> Unit = {
    VectorIcon(
      vector = Icons.clubs,
    )
  }

  internal val leaveClubText: @Composable () -> Unit = {
    Text(
      text = stringResource(Res.string.text_leave_club)
    )
  }

  internal val closeIcon: @Composable () -> Unit = {
    VectorIcon(
      vector = Icons.close,
    )
  }

  internal val joinClubText: @Composable () -> Unit = {
    Text(
      text = stringResource(Res.string.text_join_club)
    )
  }

  internal val checkIcon: @Composable () -> Unit = {
    VectorIcon(
      vector = Icons.check,
    )
  }
}
