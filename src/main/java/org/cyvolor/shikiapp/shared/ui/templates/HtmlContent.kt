/*
 * Renders an HTML body as a column of text and image parts, with a full-screen viewer for the
 * images. parseHtml splits the body with Jsoup into parts. HtmlContent remembers those parts and
 * the image list, and hands each part to an HtmlContentBoxRenderer along with a click callback
 * that stores an index. A non-null index composes ImageViewer, and closing the viewer resets the
 * index to null.
 */
package org.cyvolor.shikiapp.shared.ui.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil3.compose.SubcomposeAsyncImage
import org.cyvolor.shikiapp.shared.utils.ui.CommentContent
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node

/**
 * Shows an HTML body as formatted text and images; a click on an image opens all of them full-screen.
 */
@Composable
fun HtmlContent(body: String) {
    // Keyed on body, so the HTML is parsed again only when the body changes.
    val parts = remember(body) { parseHtml(body) }
    // Images are kept in document order, and the viewer pages by index into this list: text, image
    // A, text, image B gives four parts and images [A, B].
    val images = remember(parts) { parts.filterIsInstance<CommentContent.ImageContent>() }
    var shown by remember { mutableStateOf<Int?>(null) }
    // Remembered without keys, so every renderer gets the same callback; it ignores the list and
    // keeps only the index.
    val onImageClick = remember { { _: List<CommentContent.ImageContent>, index: Int -> shown = index } }
    Column {
        parts.forEach { part ->
            val renderer = remember(part, images) { HtmlContentBoxRenderer(part, images, onImageClick) }
            // The renderer is called with the BoxWithConstraints scope, so it can read the
            // available width.
            BoxWithConstraints { renderer(this) }
        }
    }
    shown?.let { ImageViewer(images, it) { shown = null } }
}

@Composable
fun RenderContent(content: CommentContent, maxWidth: Dp, imageClickHandler: (CommentContent.ImageContent) -> Unit) {
    when (content) {
        is CommentContent.TextContent -> Text(content.text)
        is CommentContent.ImageContent -> AnimatedAsyncImage(
            model = content.url,
            // At least a touch target in size, so that an image that fails still shows its placeholder
            modifier = Modifier.widthIn(min = 48.dp, max = maxWidth).heightIn(min = 48.dp)
                .clickable { imageClickHandler(content) }
        )
    }
}

/** The images full-screen over black, from the clicked one; swipe between them, retry one that failed. */
@Composable
private fun ImageViewer(images: List<CommentContent.ImageContent>, initial: Int, onClose: () -> Unit) {
    // usePlatformDefaultWidth = false lets the dialog cover the full screen width.
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            // The pager starts on the clicked image and has one page per image.
            HorizontalPager(rememberPagerState(initial) { images.size }, Modifier.fillMaxSize()) { page ->
                var attempt by remember { mutableIntStateOf(0) }
                // Each bump of attempt by the error button recreates the image under a new key,
                // which starts a fresh load; attempt is kept per page.
                key(attempt) {
                    SubcomposeAsyncImage(
                        model = images[page].url,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        loading = { Box(contentAlignment = Alignment.Center) { CircularProgressIndicator(color = Color.White) } },
                        error = {
                            Box(contentAlignment = Alignment.Center) {
                                IconButton(onClick = { attempt++ }, content = refreshIconWhitePadded)
                            }
                        }
                    )
                }
            }
            // Placed after the pager so it is drawn above it.
            IconButton(onClick = onClose, modifier = Modifier.align(Alignment.TopEnd), content = closeIcon)
        }
    }
}

/** Splits the body at its images; the HTML between them becomes formatted text. */
private fun parseHtml(body: String): List<CommentContent> {
    val parts = mutableListOf<CommentContent>()
    val text = StringBuilder()
    fun flush() {
        // Whitespace-only runs between images make no text part: an image, a space and an image
        // give two image parts.
        if (text.isNotBlank()) {
            // A paragraph's HTML ends in blank lines: trimmed, so that parts sit close together.
            val html = AnnotatedString.fromHtml(text.toString().trim())
            // trimEnd is used only for its length, so the subsequence keeps the text's styles.
            parts += CommentContent.TextContent(html.subSequence(0, html.trimEnd().length))
        }
        text.clear()
    }
    fun walk(nodes: List<Node>) {
        for (node in nodes) when {
            node is Element && node.tagName() == "img" -> {
                flush()
                // absUrl is empty when src cannot be made absolute, which with no base uri holds
                // for relative links, so the raw src is kept instead.
                parts += CommentContent.ImageContent(node.absUrl("src").ifEmpty { node.attr("src") })
            }
            // An element with an image inside is descended into so the image splits its text, but
            // that element's own tags are not kept: <p>a<img>b</p> becomes text a, the image, then
            // text b.
            node is Element && node.selectFirst("img") != null -> walk(node.childNodes())
            else -> text.append(node.outerHtml())
        }
    }
    walk(Jsoup.parseBodyFragment(body).body().childNodes())
    // Emits any text after the last image.
    flush()
    return parts
}
