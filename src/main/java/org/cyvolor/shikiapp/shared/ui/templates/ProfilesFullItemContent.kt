/*
 * Renders the BasicContent entry at a given index as a ListContentItem. A tap calls onNavigate
 * with that same entry.
 */
package org.cyvolor.shikiapp.shared.ui.templates

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.cyvolor.shikiapp.shared.models.ui.list.BasicContent
import org.cyvolor.shikiapp.shared.models.ui.list.Content

internal class ProfilesFullItemContent(
    private val items: List<BasicContent>,
    private val onNavigate: (BasicContent) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie in 0 until items.size, or the list lookup throws.
        val item = items[index]
        // A season is passed only when the entry is a Content; any other BasicContent gives null
        // here.
        ListContentItem(
            title = item.title,
            posterPath = item.poster,
            season = (item as? Content)?.season?.asComposableString(),
            onNavigate = { onNavigate(item) }
        )
    }
}
