/*
 * Holds ready-made composable lambdas for comment screens: labels, action texts and icons. Each
 * lambda is a val on a singleton object, so every caller gets the same lambda instance instead of
 * a new one on each call. Strings come from generated resources, so they are resolved inside
 * composition.
 */
package org.cyvolor.shikiapp.shared.ui.templates

import androidx.compose.foundation.layout.RowScope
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
import shikiapp.composeapp.generated.resources.text_change
import shikiapp.composeapp.generated.resources.text_comments
import shikiapp.composeapp.generated.resources.text_confirm
import shikiapp.composeapp.generated.resources.text_delete
import shikiapp.composeapp.generated.resources.text_dismiss
import shikiapp.composeapp.generated.resources.text_offtopic

object CommentSingletons {
    @PublishedApi
    internal val offtopicLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(Res.string.text_offtopic),
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            style = MaterialTheme.typography.labelSmall.copy(
                color = MaterialTheme.colorScheme.onTertiaryContainer
            )
        )
    }

    @PublishedApi
    internal val changeText: @Composable () -> Unit = {
        Text(stringResource(Res.string.text_change))
    }

    @PublishedApi
    internal val editIcon: @Composable () -> Unit = { VectorIcon(Icons.edit) }

    @PublishedApi
    internal val deleteText: @Composable () -> Unit = {
        Text(stringResource(Res.string.text_delete))
    }

    @PublishedApi
    internal val trashIcon: @Composable () -> Unit = { VectorIcon(Icons.trash) }

    @PublishedApi
    internal val commentsText: @Composable () -> Unit = {
        Text(stringResource(Res.string.text_comments))
    }

    @PublishedApi
    internal val refreshIcon: @Composable () -> Unit = { VectorIcon(Icons.refresh) }

    /**
     * The LazyItemScope receiver lets this be passed directly as the content of a lazy-list item,
     * such as a footer shown while more comments load.
     */
    @PublishedApi
    internal val loadingItem: @Composable LazyItemScope.() -> Unit = { LoadingScreen() }

    @PublishedApi
    internal val closeIcon: @Composable () -> Unit = { VectorIcon(Icons.close) }

    /**
     * The RowScope receivers here and on dismissText match slots that hand their content a
     * RowScope, such as button content.
     */
    @PublishedApi
    internal val confirmText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(Res.string.text_confirm))
    }

    @PublishedApi
    internal val dismissText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(Res.string.text_dismiss))
    }
}
