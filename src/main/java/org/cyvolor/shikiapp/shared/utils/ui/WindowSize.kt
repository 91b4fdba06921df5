package org.cyvolor.shikiapp.shared.utils.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/** The window's width class: compact below 600 dp, as Material's window size classes. */
class WindowSize(val widthDp: Int) {
    fun isCompact() = widthDp < 600
}

@Composable
fun rememberWindowSize() = WindowSize(LocalConfiguration.current.screenWidthDp)
