/*
 * Sealed dialog states; Media holds the single object Rate.
 */
package org.cyvolor.shikiapp.shared.models.states

sealed interface BaseDialogState {
    sealed interface Media : BaseDialogState {
        data object Rate : Media
    }
}
