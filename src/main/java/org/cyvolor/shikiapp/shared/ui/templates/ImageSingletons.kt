/*
 * Composable slot lambdas for image loading and a close button, each kept as one top-level value.
 * The success and error lambdas extend SubcomposeAsyncImageScope, so they can only run where Coil
 * supplies that scope and the matching painter state.
 */
package org.cyvolor.shikiapp.shared.ui.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageContent
import coil3.compose.SubcomposeAsyncImageScope
import org.cyvolor.shikiapp.shared.ui.theme.Icons

/**
 * Ignores the Success state it receives and draws the loaded image through
 * SubcomposeAsyncImageContent, which takes its painter from the receiver scope.
 */
internal val imageSuccessContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
    {
        SubcomposeAsyncImageContent()
    }

// Placeholder shown when the image failed to load
internal val imageErrorContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit =
    {
        Box(
            modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surfaceVariant),
            contentAlignment = Alignment.Center,
            content = {
                VectorIcon(
                    vector = Icons.smileBad,
                    modifier = Modifier.fillMaxSize(fraction = 0.75f),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            },
        )
    }

/**
 * Uses a fixed Color.White tint instead of a theme colour, so it does not change with the colour
 * scheme.
 */
internal val closeIcon: @Composable () -> Unit =
    {
        VectorIcon(
            vector = Icons.close,
            tint = Color.White,
        )
    }
