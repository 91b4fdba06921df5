/*
 * Defines the row style that AnimeViewItemContent applies to its Text: the element fills the
 * available width and gets 16 dp of content padding.
 */
package org.cyvolor.shikiapp.shared.screens

import androidx.compose.foundation.style.Style
import androidx.compose.foundation.style.StyleScope
import androidx.compose.foundation.style.contentPadding
import androidx.compose.foundation.style.fillWidth
import androidx.compose.ui.unit.dp

internal object AnimeViewItemStyle : Style {
    override fun StyleScope.applyStyle() {
        fillWidth()
        contentPadding(16.dp)
    }
}
