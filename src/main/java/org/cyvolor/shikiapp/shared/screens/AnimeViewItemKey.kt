/*
 * Adapts an item-based key function to an index-based one by passing items[index] to key.
 */
package org.cyvolor.shikiapp.shared.screens

class AnimeViewItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
