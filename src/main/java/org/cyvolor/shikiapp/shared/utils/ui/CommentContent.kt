package org.cyvolor.shikiapp.shared.utils.ui

import androidx.compose.ui.text.AnnotatedString

/** One part of a comment's or message's body: formatted text or an image. */
sealed interface CommentContent {
    data class TextContent(val text: AnnotatedString) : CommentContent
    data class ImageContent(val url: String) : CommentContent
}
