/*
 * Draws the string at position i of the held list as a Text, styled by AnimeViewItemStyle, for use
 * as one row of a lazy list.
 */
package org.cyvolor.shikiapp.shared.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.style.styleable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class AnimeViewItemContent(private val items: List<String>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // An index outside the list throws here, before anything is drawn.
        val item = items[i]
        Text(
            text = item,
            modifier = Modifier.styleable(style = AnimeViewItemStyle)
        )
    }
}
