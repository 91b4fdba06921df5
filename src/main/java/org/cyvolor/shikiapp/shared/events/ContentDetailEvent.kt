/*
 * Events of the content detail screen; ToggleDialog carries a dialog state or null.
 */
package org.cyvolor.shikiapp.shared.events

import org.cyvolor.shikiapp.shared.models.states.BaseDialogState

sealed interface ContentDetailEvent {
    data class ToggleDialog(val dialog: BaseDialogState?) : ContentDetailEvent
}
