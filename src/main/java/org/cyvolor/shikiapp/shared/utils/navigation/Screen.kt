/*
 * Navigation targets that open an anime or a user by numeric id.
 */
package org.cyvolor.shikiapp.shared.utils.navigation

sealed interface Screen {
    data class Anime(val id: Long) : Screen
    data class User(val id: Long) : Screen
}
