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

/**
 * Every lambda here captures nothing, so each val holds a single instance made once, and every
 * caller gets the same reference.
 */
internal object ClubScreenSingletons {
  // Intentionally empty content
  internal val lambda_718916865: @Composable () -> Unit = {
  }

  internal val lambda_1660133998: @Composable () -> Unit = {
    VectorIcon(
      vector = Icons.comments,
    )
  }

  internal val lambda_2146193655: @Composable () -> Unit = {
    VectorIcon(
      vector = Icons.moreVertical,
    )
  }

  /**
   * Needs a LazyItemScope receiver, so it can only serve as item content in a lazy list. It is
   * identical to the next val, but the two are separate instances.
   */
  internal val lambda_1325064958: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(24.dp))
  }

  internal val lambda_1312252322: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(24.dp))
  }

  /**
   * The text is looked up through stringResource during composition rather than stored, so it
   * follows the current resource locale.
   */
  internal val lambda_309493684: @Composable () -> Unit = {
    Text(
      text = stringResource(Res.string.text_clubs)
    )
  }

  internal val lambda_1254172976: @Composable () -> Unit = {
    VectorIcon(
      vector = Icons.clubs,
    )
  }

  internal val lambda_970390782: @Composable () -> Unit = {
    Text(
      text = stringResource(Res.string.text_leave_club)
    )
  }

  internal val lambda_1397624954: @Composable () -> Unit = {
    VectorIcon(
      vector = Icons.close,
    )
  }

  internal val lambda_1930514091: @Composable () -> Unit = {
    Text(
      text = stringResource(Res.string.text_join_club)
    )
  }

  internal val lambda_1496550447: @Composable () -> Unit = {
    VectorIcon(
      vector = Icons.check,
    )
  }
}
