/*
 * Returns up to eight elements of the list, chosen at random and kept in their original order.
 */
package org.cyvolor.shikiapp.shared.utils.extensions

import kotlin.math.min
import kotlin.random.Random

internal inline fun <T> List<T>.getRandomTrending(): List<T> {
    val n = min(this.size, 8)

    when {
        n == 0 -> return emptyList()
        this.size == n -> return this
    }

    // Selection sampling: picks n distinct indices in ascending order with equal probability
    val indices = IntArray(n)
    var needed = n
    var available = this.size
    var outIdx = 0

    for (src in this.indices) {
        // Takes this index with chance needed/available; once those are equal every remaining
        // index is taken, so all n slots fill.
        if (Random.nextInt(available) < needed) {
            indices[outIdx++] = src
            needed--
            if (needed == 0) break
        }
        available--
    }

    return ArrayList<T>(n).apply {
        repeat(n) { add(this@getRandomTrending[indices[it]]) }
    }
}
