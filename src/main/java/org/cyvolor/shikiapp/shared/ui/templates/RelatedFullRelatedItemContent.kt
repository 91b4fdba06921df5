/*
 * Renders the Related entry at a given index as a MediaListItem. Its relation text is the
 * description, shown beside score, kind, season and status, and a tap sends the entry to
 * onNavigate.
 */
package org.cyvolor.shikiapp.shared.ui.templates

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.cyvolor.shikiapp.shared.models.ui.Related

internal class RelatedFullRelatedItemContent(
    private val items: List<Related>,
    private val onNavigate: (Related) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // As in the Content rows, an empty season string becomes null before it reaches
        // MediaListItem.
        MediaListItem(
            title = item.title,
            posterPath = item.poster,
            score = item.score,
            description = item.relationText,
            kind = item.kind,
            season = item.season.asComposableString().takeIf { it.isNotEmpty() },
            status = item.status,
            onNavigate = { onNavigate(item) }

        )
    }
}
