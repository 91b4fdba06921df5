package org.cyvolor.shikiapp.shared.ui.templates

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.SubcomposeAsyncImage

/** An image loaded by coil: a spinner while loading, the image once loaded, a placeholder when it fails. */
@Composable
fun AnimatedAsyncImage(model: Any?, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Fit) {
    SubcomposeAsyncImage(
        model = model,
        contentDescription = null,
        modifier = modifier,
        loading = { CircularProgressIndicator() },
        success = imageSuccessContent,
        error = imageErrorContent,
        contentScale = contentScale
    )
}
