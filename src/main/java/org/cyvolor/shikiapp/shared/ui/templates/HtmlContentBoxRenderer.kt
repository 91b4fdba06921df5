/*
 * Renders one CommentContent item inside a BoxWithConstraints by passing the scope's maxWidth to
 * RenderContent. It turns a click on one image into a call to onImageClick with the whole images
 * list and the clicked image's position in it.
 */
package org.cyvolor.shikiapp.shared.ui.templates

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import org.cyvolor.shikiapp.shared.utils.ui.CommentContent

internal class HtmlContentBoxRenderer(
    private val item: CommentContent,
    private val images: List<CommentContent.ImageContent>,
    private val onImageClick: (images: List<CommentContent.ImageContent>, clickedIndex: Int) -> Unit,
) {
    /**
     * The handler is remembered with images and onImageClick as keys, so it is rebuilt only when
     * one of them changes. indexOf gives -1 for an image that is not in images, and the first
     * match for duplicates.
     */
    @Composable
    operator fun invoke(boxWithConstraints: BoxWithConstraintsScope) {
        // Forwards a click on a single image together with the full list of images
        val imageClickHandler = remember(images, onImageClick) {
            { image: CommentContent.ImageContent -> onImageClick(images, images.indexOf(image)) }
        }

        RenderContent(
            content = item,
            maxWidth = boxWithConstraints.maxWidth,
            imageClickHandler = imageClickHandler
        )
    }
}
