/*
 * Draws one video tile of a lazy grid. invoke reads the Video at index i and hands its name and
 * image URL to MediaGridItem. The title is centred in titleSmall and limited to two lines. A null
 * name is replaced by the localized text_unknown string. A click runs an OpenVideoAction built
 * from the UriHandler and the item; the action is remembered per handler and item.
 */
package org.cyvolor.shikiapp.shared.screens

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.style.Style
import androidx.compose.foundation.style.styleable
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.style.TextAlign
import org.jetbrains.compose.resources.stringResource

import org.cyvolor.shikiapp.shared.models.ui.Video
import org.cyvolor.shikiapp.shared.ui.templates.MediaGridItem
import org.cyvolor.shikiapp.shared.ui.templates.MediaGridItemDefaults
import shikiapp.composeapp.generated.resources.Res
import shikiapp.composeapp.generated.resources.text_unknown

class VideoGridItemContent(
    private val items: List<Video>,
    private val imageStyle: Style,
    private val handler: UriHandler
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, i: Int) {
        val item = items[i]
        MediaGridItem(
            text = item.name ?: stringResource(Res.string.text_unknown),
            imageUrl = item.imageUrl,
            modifier = Modifier
                .styleable(style = imageStyle)
                .aspectRatio(ratio = 1.323077f),
            config = MediaGridItemDefaults.titleConfig(
                maxLines = 2,
                textAlign = TextAlign.Center,
                textStyle = MaterialTheme.typography.titleSmall
            ),
            onClick = remember(handler, item) {
                // Keyed on the Video, not on i, so the action is rebuilt when a different item
                // lands at this index, but not when only the index changes and the item stays
                // equal.
                OpenVideoAction(handler, item)
            },
        )
    }
}
