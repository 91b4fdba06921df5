/*
 * Draws one screenshot cell of a lazy grid. invoke takes the URL at index i and shows it through
 * AnimatedAsyncImage, cropped into a 16:9 frame and styled by imageStyle. A click calls
 * onShowScreenshot with that index through a ScreenshotClickAction. The action is held by remember
 * and rebuilt only when the callback or the index changes.
 */
package org.cyvolor.shikiapp.shared.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.style.Style
import androidx.compose.foundation.style.styleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import org.cyvolor.shikiapp.shared.ui.templates.AnimatedAsyncImage

class ScreenshotGridItemContent(
    private val items: List<String>,
    private val imageStyle: Style,
    private val onShowScreenshot: (Int) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, i: Int) {
        val item = items[i]
        AnimatedAsyncImage(
            model = item,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .styleable(style = imageStyle)
                .aspectRatio(16f / 9f)
                .clickable(
                    onClick = remember(onShowScreenshot, i) {
                        // Keying on i means a slot that comes to show another index gets a new
                        // action rather than one that still reports the old index.
                        ScreenshotClickAction(onShowScreenshot, i)
                    }
                )
        )
    }
}
