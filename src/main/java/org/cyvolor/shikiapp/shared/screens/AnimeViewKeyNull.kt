package org.cyvolor.shikiapp.shared.screens

/**
 * Returns a null key for every item, so items are keyed by position.
 */
object AnimeViewKeyNull : (Any?) -> Nothing? {
    override fun invoke(
        p1: Any?
    ): Nothing? = null
}
