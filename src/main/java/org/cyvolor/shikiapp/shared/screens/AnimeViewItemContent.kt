package org.cyvolor.shikiapp.shared.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.style.styleable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Renders one string row; i must be a valid index into items.
 */
class AnimeViewItemContent(private val items: List<String>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val item = items[i]
        // Always the same singleton style, whichever row it is.
        val style = remember { AnimeViewItemStyle }
        Text(
            text = item,
            modifier = Modifier.styleable(style = style)
        )
    }
}
