/*
 * Tracks whether one runtime permission is granted and asks for it. Permission reads the grant
 * when built and again on refresh, keeping it in Compose state so readers recompose. Requests go
 * through a launcher that the caller must set first.
 */
package org.cyvolor.shikiapp.shared.utils.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat

interface PermissionState {
    val isGranted: Boolean
    fun launchPermissionRequest()
}

/**
 * A runtime permission's grant, asked for through the launcher that rememberPermissionState sets while resumed.
 */
class Permission(private val context: Context, private val permission: String) : PermissionState {
    override var isGranted by mutableStateOf(check())
        private set

    var launcher: ActivityResultLauncher<String>? = null

    private fun check() = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun refresh() {
        isGranted = check()
    }

    override fun launchPermissionRequest() {
        // With no launcher set, the request does nothing. Nothing here updates isGranted after a
        // request; refresh must re-read it.
        launcher?.launch(permission)
    }
}
