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
  /**
   * Each val is created once, when the object is first used, so the same lambda instance is reused
   * on every recomposition.
   */
  internal val `lambda$-674332575`: @Composable
  () -> Unit = {
    VectorIcon(Icons.exitApp)
  }


  internal val `lambda$-1658085494`: @Composable
  () -> Unit = {
    VectorIcon(Icons.keyboardArrowRight)
  }


  internal val `lambda$1661063600`: @Composable
  () -> Unit = {
    VectorIcon(Icons.keyboardArrowRight)
  }


  internal val `lambda$-1892752194`: @Composable
  () -> Unit = {
    VectorIcon(Icons.keyboardArrowRight)
  }


  internal val `lambda$1455107939`: @Composable
  /**
   * The receiver is AnimatedVisibilityScope, so this can only be invoked as content of an
   * animated-visibility block. It shows a 64 dp white spinner with a 4 dp stroke.
   */
  AnimatedVisibilityScope.() -> Unit = {
    CircularProgressIndicator(
      modifier = Modifier.size(64.dp),
      color = Color.White,
      strokeWidth = 4.dp,
    )
  }


  internal val `lambda$41267231`: @Composable
  /**
   * RowScope lays the label and then the arrow out side by side in call order, so swapping the two
   * calls swaps their positions.
   */
  RowScope.() -> Unit = {
    Text(
      text = stringResource(Res.string.text_login),
    )

    VectorIcon(Icons.keyboardArrowRight)
  }


  internal val `lambda$-556023810`: @Composable
  RowScope.() -> Unit = {
    Text(
      text = stringResource(Res.string.text_confirm),
    )
  }


  internal val `lambda$1424632591`: @Composable
  RowScope.() -> Unit = {
    Text(
      text = stringResource(Res.string.text_dismiss),
    )
  }


  internal val `lambda$-1238921366`: @Composable
  () -> Unit = {
    Text(
      text = stringResource(Res.string.text_pay_attention),
    )
  }


  internal val `lambda$-765402423`: @Composable
  () -> Unit = {
    Text(
      text = stringResource(Res.string.text_explain_before_watch),
    )
  }


  /**
   * This shares the confirm string resource with the earlier value but is a separate lambda, so
   * editing one lambda's body leaves the other unchanged.
   */
  internal val `lambda$25324047`: @Composable
  RowScope.() -> Unit = {
    Text(
      text = stringResource(Res.string.text_confirm),
    )
  }


  internal val `lambda$972361933`: @Composable
  RowScope.() -> Unit = {
    Text(
      text = stringResource(Res.string.text_dismiss),
    )
  }


  /**
   * The text is resolved through stringResource during composition, so it follows the current
   * locale.
   */
  internal val `lambda$-1217673081`: @Composable
  () -> Unit = {
    Text(
      text = stringResource(Res.string.text_sure_to_logout_animelib),
    )
  }
}
