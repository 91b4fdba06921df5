/*
 * Tests item factories for lazy lists and grids. Video rows and cells open their url through the
 * given UriHandler, and screenshot rows and cells report their index. AnimeView helpers map list
 * indices to keys, content types and text rows. Each factory returns a lambda called with the item
 * scope and index, as items(n) { row(this, it) } shows. The handler records opened urls in order,
 * so the asserts check click order too.
 */
package org.cyvolor.shikiapp.shared.screens

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.style.Style
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import org.cyvolor.shikiapp.shared.models.ui.Video
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ItemContentTest {
    @get:Rule
    val rule = createComposeRule()

    private val opened = mutableListOf<String>()
    private val handler = object : UriHandler {
        override fun openUri(uri: String) {
            opened += uri
        }
    }
    /**
     * The second video has no name, and the test finds its label as "Unknown".
     */
    private val videos = listOf(Video("Opening", "", "https://video.test/1"), Video(null, "", "https://video.test/2"))

    @Test
    fun videoRowsAndCellsOpenTheirUrl() {
        val row = VideoItemContent(videos, Style, handler)
        val cell = VideoGridItemContent(videos, Style, handler)
        rule.setContent {
            LazyColumn { items(2) { row(this, it) } }
            LazyVerticalGrid(GridCells.Fixed(2)) { items(2) { cell(this, it) } }
        }
        // Clickable nodes are numbered rows first, then grid cells, so index 1 is the second row
        // and opens video 2; the two text clicks then open 1 and 2, giving [2, 1, 2].
        rule.onAllNodes(hasClickAction())[1].performClick()
        rule.onNodeWithText("Opening").performClick()
        rule.onNodeWithText("Unknown").performClick()
        assertEquals(listOf("https://video.test/2", "https://video.test/1", "https://video.test/2"), opened)
    }

    @Test
    fun screenshotRowsAndCellsReportTheirIndex() {
        val shown = mutableListOf<Int>()
        val row = ScreenshotItemContent(listOf("", ""), Style) { shown += it }
        val cell = ScreenshotGridItemContent(listOf("", "", ""), Style) { shown += it }
        rule.setContent {
            LazyColumn { items(2) { row(this, it) } }
            LazyVerticalGrid(GridCells.Fixed(3)) { items(3) { cell(this, it) } }
        }
        val clickable = rule.onAllNodes(hasClickAction())
        // Nodes 0 and 1 are the two rows and 2 to 4 the three cells, so node 1 reports index 1 and
        // node 4, the third cell, reports 2.
        clickable[1].performClick()
        clickable[4].performClick()
        assertEquals(listOf(1, 2), shown)
    }

    @Test
    fun animeViewItemsMapIndicesAndFillTheRow() {
        val items = listOf("first", "second")
        // The key selector gets items[1], and "second".length is 6.
        assertEquals(6, AnimeViewItemKey({ (it as String).length }, items)(1))
        // "second" uppercased and cut to one character is "S".
        assertEquals("S", AnimeViewItemContentType({ (it as String).uppercase().take(1) }, items)(1))
        assertNull(AnimeViewItemKey(AnimeViewKeyNull, items)(0))
        val content = AnimeViewItemContent(items)
        rule.setContent { LazyColumn { items(2, contentType = AnimeViewItemContentType({ "text" }, items)) { content(this, it) } } }
        // The root is as wide as the test window, which the single column fills.
        val width = rule.onRoot().fetchSemanticsNode().size.width
        val second = rule.onNodeWithText("second").fetchSemanticsNode()
        // The row's width, less 16 dp on each side of the text
        val padding = with(rule.density) { 16.dp.roundToPx() }
        assertEquals(width - 2 * padding, second.size.width)
        // The text starts 16 dp from the left, so the row adds no other offset.
        assertEquals(padding, second.positionInRoot.x.toInt())
    }
}
