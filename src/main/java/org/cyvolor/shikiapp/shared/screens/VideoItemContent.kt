/*
 * List-row counterpart of the video grid tile. invoke shows only the thumbnail of the Video at
 * index i, styled by imageStyle, with no title and no fixed ratio. A click runs an OpenVideoAction
 * built from the UriHandler and that Video, and the action is remembered until either of them
 * changes.
 */
package org.cyvolor.shikiapp.shared.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.style.Style
import androidx.compose.foundation.style.styleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler

import org.cyvolor.shikiapp.shared.models.ui.Video
import org.cyvolor.shikiapp.shared.ui.templates.AnimatedAsyncImage

class VideoItemContent(
    private val items: List<Video>,
    private val imageStyle: Style,
    private val handler: UriHandler
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val item = items[i]
        AnimatedAsyncImage(
            model = item.imageUrl,
            modifier = Modifier
                .styleable(style = imageStyle)
                .clickable(
                    onClick = remember(handler, item) {
                        // Keying on the item rather than on i ties the action to the Video
                        // actually shown.
                        OpenVideoAction(handler, item)
                    }
                )
        )
    }
}
