/*
 * Covers the message composables. Messages shows cards and paging states, Notifications shows
 * compact rows, and DialogList follows a Response. Lists come either from a fixed
 * flowOf(PagingData.from(...)) or from a real Pager over FlakySource. Every callback appends to
 * calls, so each test can assert the exact order in which actions were reported. Buttons are found
 * through their Role.Button semantics.
 */
package org.cyvolor.shikiapp.shared.ui.templates

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.flowOf
import org.cyvolor.shikiapp.shared.models.ui.list.Content
import org.cyvolor.shikiapp.shared.models.ui.list.Dialog
import org.cyvolor.shikiapp.shared.models.ui.list.Message
import org.cyvolor.shikiapp.shared.models.ui.list.Sender
import org.cyvolor.shikiapp.shared.network.response.AsyncData
import org.cyvolor.shikiapp.shared.network.response.Response
import org.cyvolor.shikiapp.shared.utils.ResourceText
import org.cyvolor.shikiapp.shared.utils.enums.Kind
import org.cyvolor.shikiapp.shared.utils.enums.Status
import org.cyvolor.shikiapp.shared.utils.navigation.Screen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageTest {
    @get:Rule
    val rule = createComposeRule()

    private val buttons = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
    /**
     * JUnit creates a new test-class instance for each test method, so calls starts empty in every
     * test.
     */
    private val calls = mutableListOf<Any>()

    /**
     * The sender id is ten times the message id, and the body wraps the id in bold. So message 2
     * has sender 20 and shows the text "Body 2". Only id 2 gets true as the fifth argument.
     */
    private fun message(
        id: Long,
        linked: Content? = null,
        read: AsyncData<Boolean> = AsyncData.Success(false),
        deleting: AsyncData<Boolean> = AsyncData.Success(false)
    ) = Message(id, Sender(id * 10, "user$id", ""), "<p>Body <b>$id</b></p>", "today", id == 2L, linked, read, deleting)

    /**
     * Content with id 7 and kind TV. Clicking its card reports Screen.Anime(7).
     */
    private val linked = Content(7, "Linked title", "", Kind.TV, ResourceText.StaticString("Fall 2024"), "8.5", Status.ONGOING)

    @Test
    fun messagesShowCardsAndReportActions() {
        var list by mutableStateOf(listOf(message(1, linked), message(2)))
        rule.setContent {
            // The callbacks come in this order: navigation screen, read toggle as an id-to-Int
            // pair, then deletion as a "delete id" string.
            Messages(flowOf(PagingData.from(list)).collectAsLazyPagingItems(), { calls += it },
                { id, read -> calls += id to read }, { calls += "delete $it" })
        }
        rule.onNodeWithText("Linked title").assertExists()
        // The kind title and season are joined by " · ", and the score appears after a star,
        // followed by the status title.
        rule.onNodeWithText("TV series · Fall 2024").assertExists()
        rule.onNodeWithText("★ 8.5 · Ongoing").assertExists()
        rule.onNodeWithText("Club broadcast").assertExists()
        rule.onNodeWithText("Body 2").assertExists()
        rule.onNodeWithText("Linked title").performClick()
        // Clicking the sender of message 2 reports Screen.User(20).
        rule.onNodeWithText("user2").performClick()
        val all = rule.onAllNodes(buttons)
        // Each unread, undeleted message has two buttons, the read toggle and then delete, which
        // makes four in all.
        all.assertCountEquals(4)
        all[0].performClick()
        all[1].performClick()
        all[2].performClick()
        all[3].performClick()
        // An unread message reports 1 from its toggle, so each message gives an id-to-1 pair
        // followed by its delete string.
        assertEquals(listOf(Screen.Anime(7), Screen.User(20), 1L to 1, "delete 1", 2L to 1, "delete 2"), calls)

        // A read message sends 0; a finished deletion removes its button; loading replaces the buttons.
        list = listOf(message(1, linked, AsyncData.Success(true), AsyncData.Success(true)), message(2, read = AsyncData.Loading, deleting = AsyncData.Loading))
        rule.waitForIdle()
        // One button is left: message 1's read toggle. Message 2 shows none.
        rule.onAllNodes(buttons).assertCountEquals(1)
        rule.onAllNodes(buttons)[0].performClick()
        assertEquals(1L to 0, calls.last())
    }

    @Test
    fun notificationsShowRowsAndReportActions() {
        rule.setContent {
            // Notifications takes its callbacks in a different order from Messages: read, delete,
            // then navigation.
            Notifications(flowOf(PagingData.from(listOf(message(3, read = AsyncData.Success(true))))).collectAsLazyPagingItems(),
                { id, read -> calls += id to read }, { calls += "delete $it" }, { calls += it })
        }
        rule.onNodeWithText("today").assertExists()
        rule.onNodeWithText("Body 3").assertExists()
        rule.onNodeWithText("user3").performClick()
        // Row buttons come in the order read toggle, then delete. Message 3 is already read, so
        // its toggle reports 0.
        rule.onAllNodes(buttons)[0].performClick()
        rule.onAllNodes(buttons)[1].performClick()
        assertEquals(listOf(Screen.User(30), 3L to 0, "delete 3"), calls)
    }

    @Test
    fun dialogListFollowsResponseAndSkipsIdZero() {
        // Starts in the error state, where "Try again" calls the load callback.
        var response by mutableStateOf<Response<List<Dialog>, Exception>>(Response.Error(Exception()))
        rule.setContent { DialogList(response, { id, open -> calls += id to open }, { calls += "load" }) }
        rule.onNodeWithText("Try again").performClick()
        assertEquals(listOf("load"), calls)
        // Only the dialog with id 5 reports a click, as 5L to true. Clicking the id-0 row must add
        // nothing.
        response = Response.Success(listOf(Dialog(5, "carol", "", "hi"), Dialog(0, "system", "", "news")))
        rule.waitForIdle()
        rule.onNodeWithText("carol").performClick()
        rule.onNodeWithText("system").performClick()
        assertEquals(listOf("load", 5L to true), calls)
    }

    /** Fails the first refresh and the first append; answers the others with one page of messages. */
    private class FlakySource(private val pages: Int) : PagingSource<Int, Message>() {
        /**
         * Counts every call to load, refreshes and appends alike. For FlakySource(1): load 1
         * (refresh) fails, load 2 returns page 0, load 3 (append) fails, and load 4 returns an
         * empty final page.
         */
        var loads = 0
        /**
         * A null refresh key makes every refresh start again with a null key, which means page 0.
         */
        override fun getRefreshKey(state: PagingState<Int, Message>): Int? = null
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Message> {
            loads++
            val page = params.key ?: 0
            if (loads == 1 || loads == 3) return LoadResult.Error(Exception("offline"))
            // Keys at or past the page count end the list with an empty page that has no next key.
            if (page >= pages) return LoadResult.Page(emptyList(), null, null)
            // Each page holds one message, whose id is 100 plus the page number, and points to the
            // next page.
            return LoadResult.Page(listOf(message(100L + page)), null, page + 1)
        }

        private fun message(id: Long) = Message(id, Sender(id, "user$id", ""), "", "", false, null, AsyncData.Success(true), AsyncData.Success(false))
    }

    @Test
    fun pagedListShowsLoadingErrorEmptyAndAppendError() {
        var data by mutableStateOf(0)
        // An empty PagingData fixed in the Loading refresh state. Neither the error text nor the
        // empty text may appear while it is shown.
        val loading = PagingData.from(emptyList<Message>(), LoadStates(LoadState.Loading, LoadState.NotLoading(false), LoadState.NotLoading(false)))
        rule.setContent {
            // Each when branch is its own call site, so each remember keeps its own Pager across
            // recompositions.
            val list = when (data) {
                0 -> flowOf(loading)
                // With page size, initial size and prefetch distance all 1, showing the single
                // first item asks for the next page at once. That request is the failing third
                // load.
                1 -> remember { Pager(PagingConfig(1, initialLoadSize = 1, prefetchDistance = 1)) { FlakySource(1) }.flow }
                else -> remember { Pager(PagingConfig(1)) { FlakySource(0) }.flow }
            }.collectAsLazyPagingItems()
            Messages(list, {}, { _, _ -> }, {})
        }
        rule.onAllNodesWithText("Try again").assertCountEquals(0)
        rule.onAllNodesWithText("No messages").assertCountEquals(0)

        data = 1
        // Load 1 fails, so a full-screen error appears.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Try again").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Try again").performClick()
        // Retrying makes load 2, which shows the message from user100.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("user100").fetchSemanticsNodes().isNotEmpty() }
        // The append after the first page fails: an ErrorScreen row below the items retries it.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Try again").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Try again").performClick()
        // Load 4 returns the empty final page, so the error row goes away while the loaded item
        // stays.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Try again").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("user100").assertExists()

        // FlakySource(0) fails its first load. The retry returns an empty page, so the empty state
        // appears.
        data = 2
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Try again").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Try again").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("No messages").fetchSemanticsNodes().isNotEmpty() }
    }
}
