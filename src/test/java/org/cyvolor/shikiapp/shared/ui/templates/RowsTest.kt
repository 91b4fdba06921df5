/*
 * Checks the row builders ProfilesItemContent, ProfilesFullItemContent, RelatedItemContent and the
 * three RelatedFull* builders. Each takes a list and a click callback and returns something that
 * is invoked with the item scope and an index inside a LazyColumn items block. The test renders
 * all the rows together and asserts their subtitle texts. It then clicks one node per row and
 * checks that the callback receives the exact model object behind it. The h2000dp qualifier gives
 * a screen tall enough to compose every lazy item, since LazyColumn composes only the items that
 * fit.
 */
package org.cyvolor.shikiapp.shared.ui.templates

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.cyvolor.shikiapp.shared.models.ui.Franchise
import org.cyvolor.shikiapp.shared.models.ui.Related
import org.cyvolor.shikiapp.shared.models.ui.list.BasicContent
import org.cyvolor.shikiapp.shared.models.ui.list.Content
import org.cyvolor.shikiapp.shared.utils.ResourceText
import org.cyvolor.shikiapp.shared.utils.enums.Kind
import org.cyvolor.shikiapp.shared.utils.enums.Status
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class RowsTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    @Config(qualifiers = "h2000dp")
    fun rowsShowTheirTextsAndReportTheItem() {
        val basic = BasicContent(1, "Plain club", "")
        val content = Content(2, "Season title", "", Kind.MOVIE, ResourceText.StaticString("Spring 2020"), "7.1", Status.RELEASED)
        val related = Related("Sequel title", "", "6.0", "Sequel", Kind.TV, ResourceText.StaticString(""), Status.ANONS)
        // Same as related but with an empty relation text. Its row must fall back to the kind's
        // title.
        val unnamed = related.copy(title = "Side story", relationText = "")
        val franchise = Franchise("Franchise title", "", Kind.OVA, ResourceText.StaticString("1999"))
        val clicked = mutableListOf<Any>()
        val profiles = ProfilesItemContent(listOf(basic)) { clicked += it }
        val profilesFull = ProfilesFullItemContent(listOf(basic, content)) { clicked += it }
        val relatedRows = RelatedItemContent(listOf(related, unnamed)) { clicked += it }
        val relatedFull = RelatedFullRelatedItemContent(listOf(related)) { clicked += it }
        val contentFull = RelatedFullContentItemContent(listOf(content)) { clicked += it }
        val franchiseFull = RelatedFullFranchiseItemContent(listOf(franchise)) { clicked += it }
        rule.setContent {
            LazyColumn {
                // Each count equals the size of the list passed to that builder, so every index is
                // valid. The it argument is the item index.
                items(1) { profiles.invoke(this, it) }
                items(2) { profilesFull.invoke(this, it) }
                items(2) { relatedRows.invoke(this, it) }
                items(1) { relatedFull.invoke(this, it) }
                items(1) { contentFull.invoke(this, it) }
                items(1) { franchiseFull.invoke(this, it) }
            }
        }
        // The season appears alone in one node, apart from the "Movie · Spring 2020" line checked
        // below.
        rule.onNodeWithText("Spring 2020").assertExists()
        // An empty relation text gives way to the kind's title
        rule.onNodeWithText("Side story").assertTextContains("TV series")
        rule.onNodeWithText("Movie · Spring 2020").assertExists()
        // The score follows a star, and the status title follows a " · ".
        rule.onNodeWithText("★ 7.1 · Released").assertExists()
        rule.onNodeWithText("OVA · 1999").assertExists()

        // The two "Plain club" rows come from ProfilesItemContent and then
        // ProfilesFullItemContent, in that order, and both report basic.
        rule.onAllNodesWithText("Plain club")[0].performClick()
        rule.onAllNodesWithText("Plain club")[1].performClick()
        // The relation text is merged into its row in the default tree, so the unmerged tree is
        // searched to reach it. The click still reports related.
        rule.onAllNodesWithText("Sequel", useUnmergedTree = true)[0].performClick()
        rule.onNodeWithText("Side story").performClick()
        // The first "Sequel title" node belongs to RelatedItemContent, so index 1 is the
        // RelatedFullRelatedItemContent row.
        rule.onAllNodesWithText("Sequel title")[1].performClick()
        // "Season title" appears in the profiles-full row and in the content-full row. Index 1 is
        // the content-full row.
        rule.onAllNodesWithText("Season title")[1].performClick()
        rule.onNodeWithText("Franchise title").performClick()
        // The expected order follows the click order above, one model object per click.
        assertEquals(listOf(basic, basic, related, unnamed, related, content, franchise), clicked)
    }
}
