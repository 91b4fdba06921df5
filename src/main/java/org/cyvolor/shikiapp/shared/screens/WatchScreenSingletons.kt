/*
 * Holds prebuilt composable content lambdas for the watch screen: icons, a loading spinner, button
 * labels and dialog texts. Each is a val on an object, so each lambda is created once and the same
 * instance is passed on every recomposition. RowScope receivers fit Material 3 button content
 * slots, and the AnimatedVisibilityScope receiver fits AnimatedVisibility content. Texts are
 * resolved through stringResource at composition, so they follow the current locale.
 */
package org.cyvolor.shikiapp.shared.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.cyvolor.shikiapp.shared.ui.templates.VectorIcon
import org.cyvolor.shikiapp.shared.ui.theme.Icons
import org.jetbrains.compose.resources.stringResource
import shikiapp.composeapp.generated.resources.Res
import shikiapp.composeapp.generated.resources.text_confirm
import shikiapp.composeapp.generated.resources.text_dismiss
import shikiapp.composeapp.generated.resources.text_explain_before_watch
import shikiapp.composeapp.generated.resources.text_login
import shikiapp.composeapp.generated.resources.text_pay_attention
import shikiapp.composeapp.generated.resources.text_sure_to_logout_animelib

// Shared composable lambdas used by the watch screen.
public object WatchScreenSingletons {
  internal val exitAppIcon: @Composable
  () -> Unit = {
    VectorIcon(Icons.exitApp)
  }


  internal val keyboardArrowRightIcon: @Composable
  () -> Unit = {
    VectorIcon(Icons.keyboardArrowRight)
  }


  /**
   * Draws the same icon as keyboardArrowRightIcon and thirdKeyboardArrowRightIcon, but is a
   * separate lambda instance.
   */
  internal val secondKeyboardArrowRightIcon: @Composable
  () -> Unit = {
    VectorIcon(Icons.keyboardArrowRight)
  }


  internal val thirdKeyboardArrowRightIcon: @Composable
  () -> Unit = {
    VectorIcon(Icons.keyboardArrowRight)
  }


  internal val loadingIndicator: @Composable
  /**
   * The receiver means this can only be passed where an AnimatedVisibilityScope is supplied. It
   * draws a white 64 dp ring with a 4 dp stroke and no progress value, so it spins indefinitely.
   */
  AnimatedVisibilityScope.() -> Unit = {
    CircularProgressIndicator(
      modifier = Modifier.size(64.dp),
      color = Color.White,
      strokeWidth = 4.dp,
    )
  }


  /**
   * Places the label before the arrow, and the enclosing Row lays them out left to right.
   */
  internal val loginButtonContent: @Composable
  RowScope.() -> Unit = {
    Text(
      text = stringResource(Res.string.text_login),
    )

    VectorIcon(Icons.keyboardArrowRight)
  }


  internal val confirmText: @Composable
  RowScope.() -> Unit = {
    Text(
      text = stringResource(Res.string.text_confirm),
    )
  }


  internal val dismissText: @Composable
  RowScope.() -> Unit = {
    Text(
      text = stringResource(Res.string.text_dismiss),
    )
  }


  internal val payAttentionText: @Composable
  () -> Unit = {
    Text(
      text = stringResource(Res.string.text_pay_attention),
    )
  }


  internal val explainBeforeWatchText: @Composable
  () -> Unit = {
    Text(
      text = stringResource(Res.string.text_explain_before_watch),
    )
  }


  /**
   * Shows the same confirm string as confirmText through its own lambda instance.
   */
  internal val secondConfirmText: @Composable
  RowScope.() -> Unit = {
    Text(
      text = stringResource(Res.string.text_confirm),
    )
  }


  internal val secondDismissText: @Composable
  RowScope.() -> Unit = {
    Text(
      text = stringResource(Res.string.text_dismiss),
    )
  }


  internal val sureToLogoutAnimelibText: @Composable
  () -> Unit = {
    Text(
      text = stringResource(Res.string.text_sure_to_logout_animelib),
    )
  }
}
