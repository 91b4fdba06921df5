/*
 * Renders the Franchise entry at a given index as a MediaListItem with title, poster and kind, and
 * forwards taps to onNavigate.
 */
package org.cyvolor.shikiapp.shared.ui.templates

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.cyvolor.shikiapp.shared.models.ui.Franchise

internal class RelatedFullFranchiseItemContent(
    private val items: List<Franchise>,
    private val onNavigate: (Franchise) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The year fills the season slot. Unlike the Content and Related rows, it is passed even
        // when its string is empty, and no score or status is given.
        MediaListItem(
            title = item.title,
            posterPath = item.poster,
            kind = item.kind,
            season = item.year.asComposableString(),
            onNavigate = { onNavigate(item) }
        )
    }
}
