/*
 * Adapts an item-based content-type function to an index-based one by passing items[index] to
 * contentType.
 */
package org.cyvolor.shikiapp.shared.screens

class AnimeViewItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
