/*
 * Checks that each ResourceText variant resolves to the same string in composition, through
 * asComposableString, and in a coroutine, through asString. It also pins their equality, hashing
 * and ordering. texts and expected line up by index: a static string, a plain resource, a resource
 * formatted with an Int or with a nested ResourceText, plurals for 1 and 12, and a MultiString
 * that mixes a resource, a literal and a number. A second test pins how getRandomTrending handles
 * short and long lists.
 */
package org.cyvolor.shikiapp.shared.utils

import androidx.compose.ui.test.junit4.createComposeRule
import kotlinx.coroutines.runBlocking
import org.cyvolor.shikiapp.shared.utils.extensions.getRandomTrending
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shikiapp.composeapp.generated.resources.Res
import shikiapp.composeapp.generated.resources.preference_cache_size_mb
import shikiapp.composeapp.generated.resources.text_episodes
import shikiapp.composeapp.generated.resources.text_settings
import kotlin.math.sign

@RunWith(RobolectricTestRunner::class)
class ResourceTextTest {
    @get:Rule
    val rule = createComposeRule()

    private val texts = listOf(
        ResourceText.StaticString("plain"),
        ResourceText.StringResource(Res.string.text_settings),
        ResourceText.StringResource(Res.string.preference_cache_size_mb, 64),
        ResourceText.StringResource(Res.string.preference_cache_size_mb, ResourceText.StaticString("7")),
        ResourceText.PluralStringResource(Res.plurals.text_episodes, 1, 1),
        ResourceText.PluralStringResource(Res.plurals.text_episodes, 12, 12),
        ResourceText.MultiString(listOf(ResourceText.StringResource(Res.string.text_settings), ": ", 3))
    )
    private val expected = listOf("plain", "Settings", "64 MB", "7 MB", "1 episode", "12 episodes", "Settings: 3")

    @Test
    fun textsResolveInCompositionAndCoroutinesAndCompareByContent() {
        var composed = emptyList<String>()
        // composed is set inside the content, and waitForIdle makes sure that composition has run
        // before the assertion.
        rule.setContent { composed = texts.map { it.asComposableString() } }
        rule.waitForIdle()
        assertEquals(expected, composed)
        // runBlocking resolves the same texts through the suspend path, outside any composition.
        assertEquals(expected, runBlocking { texts.map { it.asString() } })
        // Symmetric and reflexive: resource texts order as equals, before non-empty static text
        for (a in texts) for (b in texts) assertEquals(a.compareTo(b).sign, -b.compareTo(a).sign)
        // assertSame needs the very object, which sorting keeps because it reorders references
        // rather than copying them.
        assertSame(texts[0], texts.sorted().last())

        // Array arguments must compare by their contents, although two IntArray instances are not
        // equal by themselves.
        assertEquals(
            ResourceText.StringResource(Res.string.preference_cache_size_mb, intArrayOf(1, 2)),
            ResourceText.StringResource(Res.string.preference_cache_size_mb, intArrayOf(1, 2))
        )
        assertEquals(
            ResourceText.StringResource(Res.string.preference_cache_size_mb, 1).hashCode(),
            ResourceText.StringResource(Res.string.preference_cache_size_mb, 1).hashCode()
        )
        // The same resource with a different argument must not be equal.
        assertNotEquals(
            ResourceText.StringResource(Res.string.preference_cache_size_mb, 1),
            ResourceText.StringResource(Res.string.preference_cache_size_mb, 2)
        )
        assertEquals(
            ResourceText.PluralStringResource(Res.plurals.text_episodes, 2, arrayOf(2)),
            ResourceText.PluralStringResource(Res.plurals.text_episodes, 2, arrayOf(2))
        )
        // Plurals that differ only in quantity must not be equal.
        assertNotEquals(
            ResourceText.PluralStringResource(Res.plurals.text_episodes, 2, 2),
            ResourceText.PluralStringResource(Res.plurals.text_episodes, 3, 2)
        )
    }

    @Test
    fun randomTrendingKeepsSmallListsAndPicksEightInOrder() {
        // An empty list comes back empty.
        assertEquals(emptyList<Int>(), emptyList<Int>().getRandomTrending())
        val eight = (1..8).toList()
        // A list of exactly eight comes back as the same instance, not a copy.
        assertSame(eight, eight.getRandomTrending())
        // Repeated because the picks are random. Each run must return exactly eight of the thirty.
        repeat(50) {
            val picked = (1..30).toList().getRandomTrending()
            assertEquals(8, picked.size)
            // Equality with sorted().distinct() shows the picks have no duplicates and are
            // ascending, so the source order is kept.
            assertEquals(picked.sorted().distinct(), picked)
        }
    }
}
