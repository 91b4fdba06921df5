/*
 * Renders the Content entry at a given index as a MediaListItem with score, kind, season and
 * status. A tap passes that entry to onNavigate.
 */
package org.cyvolor.shikiapp.shared.ui.templates

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.cyvolor.shikiapp.shared.models.ui.list.Content

internal class RelatedFullContentItemContent(
    private val items: List<Content>,
    private val onNavigate: (Content) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // takeIf turns an empty season string into null, so MediaListItem receives no season
        // rather than a blank one.
        MediaListItem(
            title = item.title,
            posterPath = item.poster,
            score = item.score,
            kind = item.kind,
            season = item.season.asComposableString().takeIf { it.isNotEmpty() },
            status = item.status,
            onNavigate = { onNavigate(item) }
        )
    }
}
