/*
 * List-row counterpart of the grid screenshot cell. invoke shows the image at index i with
 * imageStyle, without the crop or fixed aspect ratio, and a click passes i to onShowScreenshot
 * through a remembered ScreenshotClickAction.
 */
package org.cyvolor.shikiapp.shared.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.style.Style
import androidx.compose.foundation.style.styleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import org.cyvolor.shikiapp.shared.ui.templates.AnimatedAsyncImage

class ScreenshotItemContent(
    private val items: List<String>,
    private val imageStyle: Style,
    private val onShowScreenshot: (Int) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // An index past the end of the list throws here, before anything is drawn.
        val item = items[i]
        AnimatedAsyncImage(
            model = item,
            modifier = Modifier
                .styleable(style = imageStyle)
                .clickable(
                    onClick = remember(onShowScreenshot, i) {
                        ScreenshotClickAction(onShowScreenshot, i)
                    }
                )
        )
    }
}
