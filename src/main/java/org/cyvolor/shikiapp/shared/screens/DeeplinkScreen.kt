/*
 * Gives the settings list a row that opens a dialog explaining how to let the app open the site's
 * links. The dialog's confirm button starts the system settings page for this package and then
 * closes the dialog.
 */
package org.cyvolor.shikiapp.shared.screens

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import me.zhanghai.compose.preference.Preference
import org.jetbrains.compose.resources.stringResource
import shikiapp.composeapp.generated.resources.Res
import shikiapp.composeapp.generated.resources.preference_deeplink
import shikiapp.composeapp.generated.resources.preference_deeplink_summary
import shikiapp.composeapp.generated.resources.text_deeplink_explain
import shikiapp.composeapp.generated.resources.text_dismiss
import shikiapp.composeapp.generated.resources.text_open_settings

/** The settings row that opens DeeplinkScreen. */
fun LazyListScope.deeplinkSetting(onClick: () -> Unit) {
    // The key is fixed, so a second call in the same lazy list would add a duplicate key, which
    // lazy lists reject.
    item(key = "deeplink") {
        Preference(
            title = { Text(stringResource(Res.string.preference_deeplink)) },
            summary = { Text(stringResource(Res.string.preference_deeplink_summary)) },
            onClick = onClick
        )
    }
}

/**
 * Tells how to let the app open the site's links, with a button to the system's "open by default" settings.
 */
@Composable
fun DeeplinkScreen(isVisible: Boolean, onDismiss: () -> Unit) {
    // Nothing is composed while the dialog is hidden.
    if (!isVisible) return
    val context = LocalContext.current
    // Android S (API 31) and above open the app's open-by-default page; older versions lack that
    // action and get the app details page instead. The package: uri points either page at this
    // app, and onDismiss runs after startActivity so the dialog is gone when the user returns.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                val action = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    Settings.ACTION_APP_OPEN_BY_DEFAULT_SETTINGS else Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                context.startActivity(Intent(action, Uri.parse("package:${context.packageName}")))
                onDismiss()
            }) { Text(stringResource(Res.string.text_open_settings)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(Res.string.text_dismiss)) } },
        title = { Text(stringResource(Res.string.preference_deeplink)) },
        text = { Text(stringResource(Res.string.text_deeplink_explain)) }
    )
}
