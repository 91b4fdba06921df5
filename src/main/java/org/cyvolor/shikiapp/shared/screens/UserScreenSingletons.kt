/*
 * Holds composable lambdas for icons, dialog button labels, dialog texts and loading indicators,
 * and screens pass them in as slot content. Because they are vals on an object, each lambda is
 * built once and the same instance is reused on every call rather than being created anew during
 * recomposition. The lambdas share no state with each other.
 */
package org.cyvolor.shikiapp.shared.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageContent
import coil3.compose.SubcomposeAsyncImageScope
import org.cyvolor.shikiapp.shared.ui.templates.VectorIcon
import org.cyvolor.shikiapp.shared.ui.theme.Icons
import org.jetbrains.compose.resources.stringResource
import shikiapp.composeapp.generated.resources.Res
import shikiapp.composeapp.generated.resources.text_confirm
import shikiapp.composeapp.generated.resources.text_dismiss
import shikiapp.composeapp.generated.resources.text_pay_attention
import shikiapp.composeapp.generated.resources.text_sure_to_delete_all_notifications

/**
 * Initialized once on first access, and every member is a read-only val, so the references never
 * change.
 */
internal object UserScreenSingletons {
    internal val exitAppIcon: @Composable () -> Unit = {
        VectorIcon(Icons.exitApp)
    }


    /**
     * The BoxScope receiver lets this fit slots that expect BoxScope content. It draws the same
     * icon as mailIcon, but the lambda types differ, so one cannot stand in for the other.
     */
    internal val boxMailIcon: @Composable BoxScope.() -> Unit = {
        VectorIcon(Icons.mail)
    }


    internal val settingsIcon: @Composable () -> Unit = {
        VectorIcon(Icons.settings)
    }


    internal val mailIcon: @Composable () -> Unit = {
        VectorIcon(Icons.mail)
    }


    internal val trashIcon: @Composable () -> Unit = {
        VectorIcon(Icons.trash)
    }


    internal val checkIcon: @Composable () -> Unit = {
        VectorIcon(Icons.check)
    }


    /**
     * Draws the same icon as trashIcon but is a separate lambda instance.
     */
    internal val secondTrashIcon: @Composable () -> Unit = {
        VectorIcon(Icons.trash)
    }


    // Shows the loaded image, or a progress indicator until loading succeeds
    internal val imageOrLoading: @Composable (SubcomposeAsyncImageScope.() -> Unit) = {
        if (painter.state.collectAsStateWithLifecycle().value is AsyncImagePainter.State.Success) {
            // The painter's state flow is collected with lifecycle awareness, so the branch is
            // re-evaluated whenever loading state changes.
            SubcomposeAsyncImageContent()
        } else {
            // Every non-Success state, including Empty and Error, reaches this branch.
            CircularProgressIndicator()
        }
    }


    /**
     * Meant for a lazy list item; the full-width row centers the spinner horizontally.
     */
    internal val loadingItem: @Composable (LazyItemScope.() -> Unit) = {
        Row(
            Modifier.fillMaxWidth(),
            Arrangement.Center,
            Alignment.Top
        ) {
            // The 16 dp padding surrounds the indicator inside the row.
            CircularProgressIndicator(Modifier.padding(16.dp))
        }
    }


    /**
     * The RowScope receiver matches content slots that lay their children out in a row.
     */
    internal val dismissText: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(Res.string.text_dismiss))
    }


    internal val confirmText: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(Res.string.text_confirm))
    }


    /**
     * Renders the same text as dismissText as a separate instance.
     */
    internal val secondDismissText: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(Res.string.text_dismiss))
    }


    internal val secondConfirmText: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(Res.string.text_confirm))
    }


    internal val payAttentionText: @Composable () -> Unit = {
        Text(stringResource(Res.string.text_pay_attention))
    }


    /**
     * Uses the theme's bodyLarge style, while the other texts keep the default style.
     */
    internal val sureToDeleteAllNotificationsText: @Composable () -> Unit = {
        Text(
            stringResource(Res.string.text_sure_to_delete_all_notifications),
            style = MaterialTheme.typography.bodyLarge
        )
    }


    /**
     * A third instance rendering the same dismiss label.
     */
    internal val thirdDismissText: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(Res.string.text_dismiss))
    }


    internal val thirdConfirmText: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(Res.string.text_confirm))
    }
}
