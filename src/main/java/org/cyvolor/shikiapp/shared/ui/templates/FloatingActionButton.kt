/*
 * Shows the floating action button on a content detail screen, but only when preferences hold a
 * token. When userRate is null it shows a single button that toggles the favourite. Otherwise it
 * shows an expanded menu: the main button opens the rate dialog, and a small button toggles the
 * favourite. Both layouts animate in and out at the bottom end according to isVisible. Favourite
 * clicks reach onToggleFavourite only once isFavoured is Success, so clicks made while it is
 * loading are dropped.
 */
package org.cyvolor.shikiapp.shared.ui.templates

import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonMenu
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.animateFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.cyvolor.shikiapp.shared.di.preferences
import org.cyvolor.shikiapp.shared.events.ContentDetailEvent
import org.cyvolor.shikiapp.shared.models.states.BaseDialogState
import org.cyvolor.shikiapp.shared.models.ui.UserRate
import org.cyvolor.shikiapp.shared.network.response.AsyncData
import org.cyvolor.shikiapp.shared.ui.theme.Icons

@Composable
fun FloatingActionButtonContent(
    userRate: AsyncData<UserRate?>?,
    isFavoured: AsyncData<Boolean>,
    isVisible: Boolean,
    onToggleFavourite: () -> Unit,
    onEvent: (ContentDetailEvent) -> Unit
) {
    // With no stored token nothing is composed, so there is neither a button nor a menu.
    if (preferences.token == null) return

    // Only a null userRate picks the single button; Loading and Success both pick the menu.
    if (userRate == null) {
        FloatingActionButton(
            onClick = {
                if (isFavoured is AsyncData.Success) onToggleFavourite()
            },
            modifier = Modifier.animateFloatingActionButton(
                visible = isVisible,
                alignment = Alignment.BottomEnd
            )
        ) {
            // A spinner shows while the favourite state loads; after that the favorite icon is red
            // when data is true and uses the current content colour otherwise.
            when (isFavoured) {
                AsyncData.Loading -> CircularProgressIndicator(modifier = Modifier.size(24.dp))
                is AsyncData.Success -> VectorIcon(
                    vector = Icons.favorite,
                    tint = if (isFavoured.data) Color.Red else LocalContentColor.current
                )
            }
        }
    }
    else {
        // With expanded fixed to true the small favourite button is always shown, and the whole
        // menu is shifted 16dp right and down.
        FloatingActionButtonMenu(
            modifier = Modifier.absoluteOffset(16.dp, 16.dp).animateFloatingActionButton(
                visible = isVisible,
                alignment = Alignment.BottomEnd
            ),
            expanded = true,
            button = {
                FloatingActionButton(onClick = {
                    onEvent(ContentDetailEvent.ToggleDialog(dialog = BaseDialogState.Media.Rate))
                }) {
                    // A successful result with null data means no rate exists yet, so it shows
                    // bookmark; an existing rate shows edit.
                    when (userRate) {
                        AsyncData.Loading -> CircularProgressIndicator(modifier = Modifier.size(24.dp))
                        is AsyncData.Success -> {
                            VectorIcon(
                                vector = if (userRate.data == null) Icons.bookmark else Icons.edit
                            )
                        }
                    }
                }
            }
        ) {
            // This repeats the single button's favourite toggle and has the same guard against
            // clicks during loading.
            SmallFloatingActionButton(onClick = {
                if (isFavoured is AsyncData.Success) {
                    onToggleFavourite()
                }
            }) {
                when (isFavoured) {
                    AsyncData.Loading -> CircularProgressIndicator(modifier = Modifier.size(24.dp))
                    is AsyncData.Success -> VectorIcon(
                        vector = Icons.favorite,
                        tint = if (isFavoured.data) Color.Red else LocalContentColor.current
                    )
                }
            }
        }
    }
}
