/*
 * Builds and remembers a comment list's state in Compose, then starts two effects. The first
 * collects a send-result flow, so that a true value clears the input text and reloads the paged
 * comments. The second scrolls back to item 0 whenever the item count changes while the first
 * visible item is 0 or 1.
 */
package org.cyvolor.shikiapp.shared.utils.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.FocusRequester
import androidx.paging.compose.LazyPagingItems
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import org.cyvolor.shikiapp.shared.models.ui.Comment

@Composable
fun rememberCommentListState(
    list: LazyPagingItems<Comment>,
    onCommentEvent: Flow<Boolean>,
    listState: LazyListState = rememberLazyListState(),
    scope: CoroutineScope = rememberCoroutineScope()
): CommentListState {
    // Keyed only on list and scope, so typed text and the focus requester survive recompositions.
    val commentListState = remember(list, scope) {
        CommentListState(list, listState, TextFieldState(), FocusRequester(), scope)
    }

    // Collection runs in this effect's coroutine and is cancelled and restarted when either key
    // changes.
    LaunchedEffect(commentListState, onCommentEvent) {
        commentListState.onEventListener(onCommentEvent)
    }

    // Keep the list pinned to the top when new items arrive while the user is near the start
    val itemCount = list.itemCount
    LaunchedEffect(itemCount) {
        // With item 5 first visible, a count change leaves the scroll position alone.
        if(listState.firstVisibleItemIndex <= 1) {
            listState.requestScrollToItem(0)
        }
    }

    return commentListState
}

/**
 * The comment list's state: a sent comment (a true event) clears the input and refreshes the list.
 */
class CommentListState(
    val list: LazyPagingItems<Comment>,
    val listState: LazyListState,
    val textFieldState: TextFieldState,
    val focusRequester: FocusRequester,
    val scope: CoroutineScope
) {
    suspend fun onEventListener(flow: Flow<Boolean>) {
        // Suspends for the flow's whole lifetime, and false values are ignored.
        flow.collect { sent ->
            if (sent) {
                textFieldState.clearText()
                list.refresh()
            }
        }
    }
}
