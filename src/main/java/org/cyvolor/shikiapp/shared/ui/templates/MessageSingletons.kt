/*
 * Icon, label and loading-row composables, each kept as one top-level value so every use passes
 * the same lambda instance. The three trash lambdas have identical bodies, as do the two loading
 * lambdas, but each is a separate value.
 */
package org.cyvolor.shikiapp.shared.ui.templates

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.cyvolor.shikiapp.shared.ui.theme.Icons
import org.jetbrains.compose.resources.stringResource
import shikiapp.composeapp.generated.resources.Res
import shikiapp.composeapp.generated.resources.text_broadcast_message_club

/**
 * Passes no tint, so VectorIcon's default for that parameter applies.
 */
internal val trashIcon: @Composable () -> Unit =
    {
        VectorIcon(
            vector = Icons.trash,
        )
    }

/**
 * The LazyItemScope receiver lets this serve as item content in a lazy list; the loading indicator
 * gets 8 dp of padding on every side.
 */
internal val messageLoadingItem: @Composable LazyItemScope.() -> Unit =
    {
        LoadingScreen(
            modifier = Modifier.padding(all = 8.dp),
        )
    }

/**
 * The text is resolved from the generated Res string resource for the current locale;
 * onTertiaryContainer is the Material text colour for tertiaryContainer surfaces.
 */
internal val broadcastLabel: @Composable () -> Unit =
    {
        Text(
            text = stringResource(resource = Res.string.text_broadcast_message_club),
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            style = MaterialTheme.typography.labelSmall
                .copy(color = MaterialTheme.colorScheme.onTertiaryContainer),
        )
    }

internal val secondTrashIcon: @Composable () -> Unit =
    {
        VectorIcon(
            vector = Icons.trash,
        )
    }

internal val bookmarkIcon: @Composable () -> Unit =
    {
        VectorIcon(
            vector = Icons.bookmark,
        )
    }

internal val checkIcon: @Composable () -> Unit =
    {
        VectorIcon(
            vector = Icons.check,
        )
    }

internal val thirdTrashIcon: @Composable () -> Unit =
    {
        VectorIcon(
            vector = Icons.trash,
        )
    }

internal val secondLoadingItem: @Composable LazyItemScope.() -> Unit =
    {
        LoadingScreen(
            modifier = Modifier.padding(all = 8.dp),
        )
    }
