/*
 * Provides a white refresh icon slot with 14 dp of padding on every side, so it takes 28 dp more
 * in each dimension than the bare vector.
 */
package org.cyvolor.shikiapp.shared.ui.templates

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.cyvolor.shikiapp.shared.ui.theme.Icons

internal val refreshIconWhitePadded: @Composable () -> Unit = {
    VectorIcon(
        vector = Icons.refresh,
        modifier = Modifier.padding(14.dp),
        tint = Color.White,
    )
}
