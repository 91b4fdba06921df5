/*
 * Defines composable lambdas, each built once when the object first loads, that draw labels and
 * icons for profile-screen controls. Callers pass them as content slots. Most take a RowScope
 * receiver, so they fit slots that place children in a row. Strings resolve through stringResource
 * at composition, so the text follows current resources.
 */
package org.cyvolor.shikiapp.shared.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.cyvolor.shikiapp.shared.ui.templates.VectorIcon
import org.cyvolor.shikiapp.shared.ui.theme.Icons
import org.jetbrains.compose.resources.stringResource
import shikiapp.composeapp.generated.resources.Res
import shikiapp.composeapp.generated.resources.text_confirm
import shikiapp.composeapp.generated.resources.text_dismiss
import shikiapp.composeapp.generated.resources.text_login
import shikiapp.composeapp.generated.resources.text_repeat_the_loading
import shikiapp.composeapp.generated.resources.text_sure_to_logout
import shikiapp.composeapp.generated.resources.text_to_settings

// Static content of the profile screen's buttons and logout dialog.
internal object ProfileScreenSingletons {
  /**
   * Text comes before the icon, so the right arrow trails the label.
   */
  internal val loginButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.text_login))
    VectorIcon(Icons.keyboardArrowRight)
  }

  /**
   * Same text-then-arrow layout as the login content, with a different string.
   */
  internal val toSettingsButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.text_to_settings))
    VectorIcon(Icons.keyboardArrowRight)
  }

  internal val repeatLoadingText: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.text_repeat_the_loading))
  }

  /**
   * Has no RowScope receiver, so it fits slots typed as plain composable lambdas.
   */
  internal val settingsIcon: @Composable () -> Unit = {
    VectorIcon(Icons.settings)
  }

  /**
   * Text-only label with no icon, unlike the login and settings contents.
   */
  internal val confirmText: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.text_confirm))
  }

  internal val dismissText: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.text_dismiss))
  }

  /**
   * The bodyLarge style is read from MaterialTheme at composition, so it follows the active theme.
   */
  internal val sureToLogoutText: @Composable () -> Unit = {
    Text(
      text = stringResource(Res.string.text_sure_to_logout),
      style = MaterialTheme.typography.bodyLarge
    )
  }
}
