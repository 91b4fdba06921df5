package org.cyvolor.shikiapp.shared.utils

import android.os.Build

/** Image cache sizes in MB offered by the settings. */
val CACHE_LIST = listOf(16, 32, 64, 128, 256, 512)

/** Dynamic colours come with Android 12. */
fun isDynamicColorAvailable() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
