package org.cyvolor.shikiapp.shared.screens

import androidx.compose.ui.platform.UriHandler
import org.cyvolor.shikiapp.shared.models.ui.Video

/**
 * Opens the video's url through the handler.
 */
class OpenVideoAction(private val handler: UriHandler, private val video: Video) : () -> Unit {
    override fun invoke() = handler.openUri(video.url)
}

/**
 * Reports the index of the clicked screenshot.
 */
class ScreenshotClickAction(private val onShowScreenshot: (Int) -> Unit, private val index: Int) : () -> Unit {
    override fun invoke() = onShowScreenshot(index)
}
