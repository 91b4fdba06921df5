/*
 * Renders the Related entry at a given index as a compact RelatedCard, and forwards taps to
 * onNavigate with that entry.
 */
package org.cyvolor.shikiapp.shared.ui.templates

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.cyvolor.shikiapp.shared.models.ui.Related
import org.jetbrains.compose.resources.stringResource

internal class RelatedItemContent(
    private val items: List<Related>,
    private val onNavigate: (Related) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        RelatedCard(
            title = item.title,
            posterPath = item.poster,
            subtitle = item.relationText.ifEmpty {
                // When the relation text is empty, the subtitle falls back to the localized name
                // of the entry's kind, read from string resources.
                stringResource(item.kind.title)
            },
            onNavigate = { onNavigate(item) }
        )
    }
}
