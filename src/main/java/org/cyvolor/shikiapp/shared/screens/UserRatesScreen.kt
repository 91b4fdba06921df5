/*
 * Holds composable lambdas as file-level vals, so each is built once at first use of the file and
 * the same instance can be handed to any composable slot that takes content. They cover icons for
 * anime, manga and adding, a row with the to-profile label and an arrow, and a loading overlay.
 */
package org.cyvolor.shikiapp.shared.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.cyvolor.shikiapp.shared.ui.templates.VectorIcon
import org.cyvolor.shikiapp.shared.ui.theme.Icons
import org.jetbrains.compose.resources.stringResource

import shikiapp.composeapp.generated.resources.Res
import shikiapp.composeapp.generated.resources.text_to_profile

private val animeIcon: @Composable () -> Unit = { VectorIcon(Icons.anime) }
private val mangaIcon: @Composable () -> Unit = { VectorIcon(Icons.manga) }
/**
 * The RowScope receiver lets this fill a row slot, where the label comes first and the arrow sits
 * after it.
 */
private val toProfileRowContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.text_to_profile))
    VectorIcon(Icons.keyboardArrowRight)
}
private val addIcon: @Composable () -> Unit = { VectorIcon(Icons.add) }
/**
 * The AnimatedVisibilityScope receiver makes this the content of an AnimatedVisibility. It covers
 * the whole area with the scrim at 30% alpha and centres a progress spinner.
 */
private val loadingOverlay: @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize()
            .background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.3f))
            .clickable(enabled = false, onClick = {}),
        contentAlignment = Alignment.Center
    ) { CircularProgressIndicator(color = MaterialTheme.colorScheme.onPrimary) }
}
