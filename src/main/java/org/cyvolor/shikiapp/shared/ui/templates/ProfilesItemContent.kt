/*
 * Renders the BasicContent entry at a given index as a round CircleContentItem. A tap sends that
 * entry to onNavigate.
 */
package org.cyvolor.shikiapp.shared.ui.templates

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import org.cyvolor.shikiapp.shared.models.ui.list.BasicContent

internal class ProfilesItemContent(
    private val items: List<BasicContent>,
    private val onNavigate: (BasicContent) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The caller must give an index inside items; otherwise the list lookup throws.
        val item = items[index]
        // The title is limited to two centred lines in the theme's labelLarge style, built through
        // MediaGridItemDefaults.titleConfig so the poster keeps its shape in the grid.
        CircleContentItem(
            title = item.title,
            posterPath = item.poster,
            titleConfig = MediaGridItemDefaults.titleConfig(
                maxLines = 2, textAlign = TextAlign.Center, textStyle = MaterialTheme.typography.labelLarge
            ),
            onNavigate = { onNavigate(item) }
        )
    }
}
