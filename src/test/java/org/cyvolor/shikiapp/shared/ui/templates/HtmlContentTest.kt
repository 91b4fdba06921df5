/*
 * Checks that HtmlContent shows paragraph text, with bold runs inside the same text node, and that
 * images in the HTML open a full-screen horizontal pager. Both image sources name files that do
 * not exist, so every page shows its failure state. page() reads the pager's horizontal scroll
 * offset, which lets the test tell which image is shown.
 */
package org.cyvolor.shikiapp.shared.ui.templates

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HtmlContentTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Matches only nodes that scroll horizontally, which singles out the full-screen pager from
     * the vertical LazyColumn.
     */
    private val hasHorizontalScroll = SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)
    private val buttons = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)

    /**
     * Returns the pager's current horizontal scroll position. Zero means the first page.
     */
    private fun page() = rule.onNode(hasScrollAction() and hasHorizontalScroll).fetchSemanticsNode()
        .config[SemanticsProperties.HorizontalScrollAxisRange].value()

    @Test
    fun bodyShowsTextAndImagesThatOpenFullScreen() {
        rule.setContent {
            // The first image sits inside a link and the second stands alone, with text paragraphs
            // before and between them.
            LazyColumn { item { HtmlContent("<p>Hello <b>world</b></p><a href='x'><img src='/missing/a.png'></a><p>between</p><img src='/missing/b.png'>") } }
        }
        rule.onNodeWithText("Hello world").assertExists()
        rule.onNodeWithText("between").assertExists()
        rule.onAllNodes(hasClickAction())[1].performClick()
        // Opened at the second image; the image fails to load, so its page offers a retry beside the close button
        rule.waitUntil(5_000) { rule.onAllNodes(buttons).fetchSemanticsNodes().size == 2 }
        // A positive offset shows that the viewer opened on a later page, not the first one.
        assertTrue(page() > 0f)
        // Presses the first of the two buttons. The pager has to stay open, because the swipe and
        // the later count of two still find it.
        rule.onAllNodes(buttons)[0].performClick()
        // Swiping right moves back one page, to the first image, where the offset returns to zero.
        rule.onNode(hasScrollAction() and hasHorizontalScroll).performTouchInput { swipeRight() }
        rule.waitForIdle()
        assertEquals(0f, page())
        rule.waitUntil(5_000) { rule.onAllNodes(buttons).fetchSemanticsNodes().size == 2 }
        // The second button closes the viewer, so no Role.Button nodes are left afterwards.
        rule.onAllNodes(buttons)[1].performClick()
        rule.onAllNodes(buttons).assertCountEquals(0)
    }
}
