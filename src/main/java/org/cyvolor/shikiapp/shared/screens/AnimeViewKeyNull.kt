/*
 * A key function that ignores its item and always returns null.
 */
package org.cyvolor.shikiapp.shared.screens

object AnimeViewKeyNull : (Any?) -> Nothing? {
    override fun invoke(
        item: Any?
    ): Nothing? = null
}
