/*
 * Remembers a permission state per permission string, refreshes it after each request result and
 * on resume while not granted, and hands it the request launcher only between resume and pause.
 */
package org.cyvolor.shikiapp.shared.utils.permissions

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LifecycleResumeEffect

@Composable
fun rememberPermissionState(permission: String): PermissionState {
    val context = LocalContext.current.applicationContext

    // Keyed on permission, so a new string yields a fresh state object.
    val permissionState = remember(permission) { Permission(context, permission) }

    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        permissionState.refresh()
    }

    LifecycleResumeEffect(permission, launcher) {
        if (!permissionState.isGranted) {
            permissionState.refresh()
        }
        // Keeps any launcher already set rather than replacing it.
        if (permissionState.launcher == null) {
            permissionState.launcher = launcher
        }
        onPauseOrDispose {
            permissionState.launcher = null
        }
    }

    return permissionState
}
