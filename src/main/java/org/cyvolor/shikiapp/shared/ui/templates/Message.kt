/*
 * Renders the inbox screens: a dialog list, a paged message feed and a paged notification feed.
 * Each row has buttons that toggle read state and delete the entry. The paged screens read
 * Paging's refresh and append load states to choose what to show: a full-screen loader, an error
 * screen with retry, an empty-state text, or a LazyColumn with loading or error footers. Rows
 * never change data themselves; they pass the message id and a 0 or 1 read flag to caller-supplied
 * callbacks, then redraw from the AsyncData values the caller passes back. While a read change is
 * pending, each row keeps the last confirmed read flag in remembered state so its background tint
 * stays steady.
 */
package org.cyvolor.shikiapp.shared.ui.templates

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import org.cyvolor.shikiapp.shared.models.ui.list.Dialog
import org.cyvolor.shikiapp.shared.models.ui.list.Message
import org.cyvolor.shikiapp.shared.network.response.AsyncData
import org.cyvolor.shikiapp.shared.network.response.Response
import org.cyvolor.shikiapp.shared.ui.theme.Icons
import org.cyvolor.shikiapp.shared.utils.ResourceText
import org.cyvolor.shikiapp.shared.utils.enums.Kind
import org.cyvolor.shikiapp.shared.utils.enums.Status
import org.cyvolor.shikiapp.shared.utils.navigation.Screen
import org.jetbrains.compose.resources.stringResource
import shikiapp.composeapp.generated.resources.Res
import shikiapp.composeapp.generated.resources.text_no_messages

/**
 * Shows the dialog list inside AnimatedScreen, which receives the whole Response plus the reload
 * callback used for retry; the content lambda gets the unwrapped list.
 */
@Composable
fun DialogList(
    dialogs: Response<List<Dialog>, Exception>,
    getDialog: (Long, Boolean) -> Unit,
    loadData: () -> Unit
) {
    AnimatedScreen(data = dialogs, retry = loadData) { list ->
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Rows are keyed by dialog id so items keep their identity across updates. A click
            // reporting id 0 is ignored; any other id opens that dialog with the flag set to true.
            items(list, key = { it.id }) { dialog -> DialogItem(dialog) { if (it != 0L) getDialog(it, true) } }
        }
    }
}

/**
 * Row for a message tied to a linked title. Layout is delegated to MediaListItem, which gets added
 * read-toggle and delete buttons whose look follows the AsyncData states of isRead and isDeleting.
 */
@Composable
private fun MessageCardItem(
    title: String,
    kind: Kind,
    season: ResourceText,
    score: String,
    status: Status,
    image: String,
    isRead: AsyncData<Boolean>,
    isDeleting: AsyncData<Boolean>,
    onClick: () -> Unit,
    onMarkRead: (Int) -> Unit,
    onDelete: () -> Unit
) {
    // Seeds the fallback read flag from the current value, treating a missing value as unread.
    var read by remember { mutableStateOf(isRead.value ?: false) }
    // Runs on every recomposition, so each Success value overwrites the fallback, while a Loading
    // state leaves the last confirmed flag in place.
    if (isRead is AsyncData.Success) read = isRead.data
    // Read rows use the plain surface and unread rows a 40 % surface-variant tint, cross-faded
    // over 300 ms. When isRead.value is null the remembered flag decides, so a row confirmed as
    // read stays on surface while a toggle request is loading.
    val backgroundColor by animateColorAsState(
        targetValue = if (isRead.value ?: read) MaterialTheme.colorScheme.surface
        else MaterialTheme.colorScheme.surfaceVariant.copy(alpha = .4f),
        animationSpec = tween(300)
    )
    MediaListItem(
        title = title,
        kind = kind,
        season = season.asComposableString(),
        score = score,
        status = status,
        posterPath = image,
        backgroundColor = backgroundColor,
        onNavigate = onClick,
        actions = {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Cross-fades between a spinner while the read change is pending and the toggle
                // button once it has succeeded.
                AnimatedContent(targetState = isRead) { isReadFlag ->
                    when (isReadFlag) {
                        is AsyncData.Loading -> CircularProgressIndicator(modifier = Modifier.size(40.dp))
                        is AsyncData.Success -> {
                            val flag = isReadFlag.value
                            // Sends 0 for a read message and 1 for an unread one, so the button
                            // always requests the opposite state; the icon is bookmark when read
                            // and check when unread.
                            FilledTonalIconButton(
                                onClick = { onMarkRead(if (flag) 0 else 1) }
                            ) {
                                VectorIcon(if (flag) Icons.bookmark else Icons.check)
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.width(8.dp))
                // Shows a spinner while deletion is pending. After Success the delete button
                // remains only if the value is false, so a completed deletion leaves an empty
                // slot.
                AnimatedContent(targetState = isDeleting) { isDeleted ->
                    when (isDeleted) {
                        is AsyncData.Loading -> CircularProgressIndicator(modifier = Modifier.size(40.dp))
                        is AsyncData.Success -> {
                            if (!isDeleted.value) {
                                FilledTonalIconButton(
                                    onClick = onDelete,
                                    colors = IconButtonDefaults.filledTonalIconButtonColors(
                                        containerColor = MaterialTheme.colorScheme.errorContainer,
                                        contentColor = MaterialTheme.colorScheme.onErrorContainer
                                    )
                                ) { trashIcon() }
                            }
                        }
                    }
                }
            }
        }
    )
}

/**
 * Paged message feed; the branch shown is chosen on every recomposition from Paging's load states
 * and the current item count.
 */
@Composable
fun Messages(
    list: LazyPagingItems<Message>,
    onNavigate: (Screen) -> Unit,
    onMarkRead: (Long, Int) -> Unit,
    onDelete: (Long) -> Unit
) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Branch order matters: the full-screen loader and error screen apply only while no items
        // are loaded, so a refresh over an existing list keeps the list visible.
        when {
            list.loadState.refresh is LoadState.Loading && list.itemCount == 0 ->
                LoadingScreen(
                    modifier = Modifier.background(MaterialTheme.colorScheme.surface)
                )

            // A refresh failure over an empty list shows a full-screen error whose retry repeats
            // the failed load through list.retry.
            list.loadState.refresh is LoadState.Error && list.itemCount == 0 ->
                ErrorScreen(retry = list::retry)

            // The empty text needs both a finished refresh and endOfPaginationReached on append.
            // Without the latter, an empty first page that still expects more data falls through
            // to an empty LazyColumn instead.
            list.loadState.refresh is LoadState.NotLoading && list.itemCount == 0 && list.loadState.append.endOfPaginationReached -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(stringResource(Res.string.text_no_messages))
                }
            }

            else -> {
                LazyColumn(Modifier.fillMaxSize()) {
                    // Keys come from message ids via itemKey. A null entry is a placeholder that
                    // has not loaded yet, and it renders nothing at that index.
                    items(count = list.itemCount, key = list.itemKey { it.id }) { index ->
                        val item = list[index] ?: return@items
                        // Messages with a linked title get the media-style card, which navigates
                        // to Screen.Anime for the linked id. Others get the plain card, whose
                        // header navigates to the sender's user screen.
                        if (item.linked != null) MessageCardItem(
                            title = item.linked.title,
                            kind = item.linked.kind,
                            season = item.linked.season,
                            score = item.linked.score,
                            status = item.linked.status,
                            image = item.linked.poster,
                            isRead = item.read,
                            isDeleting = item.isDeleting,
                            onClick = { onNavigate(Screen.Anime(item.linked.id)) },
                            onMarkRead = { onMarkRead(item.id, it) },
                            onDelete = { onDelete(item.id) }
                        ) else BaseMessageCardItem(
                            item, { onNavigate(Screen.User(it)) },
                            { onMarkRead(item.id, it) }, { onDelete(item.id) })
                        // Draws dividers between rows only, never after the last one.
                        if (index < list.itemCount - 1) HorizontalDivider()
                    }
                    // Footer rows for further pages: a spinner while the next page loads, and an
                    // error screen whose retry calls list.retry to repeat the failed append.
                    if (list.loadState.append is LoadState.Loading) item {
                        CircularProgressIndicator()
                    }
                    if (list.loadState.append is LoadState.Error) item {
                        ErrorScreen(retry = list::retry)
                    }
                }
            }
        }
    }
}

/**
 * Plain message row: sender avatar and nickname, an optional broadcast badge, read and delete
 * buttons, then the body.
 */
@Composable
private fun BaseMessageCardItem(
    item: Message,
    onUserClick: (Long) -> Unit,
    onMarkRead: (Int) -> Unit,
    onDelete: () -> Unit
) {
    var read by remember { mutableStateOf(item.read.value ?: false) }
    // Keyed on item.read, so the effect restarts whenever a new AsyncData instance arrives. It
    // copies only Success values into the fallback flag, after composition rather than during it.
    LaunchedEffect(item.read) {
        if (item.read is AsyncData.Success) read = item.read.data
    }
    // Same tint rule as the media card: surface when read, translucent surface variant when
    // unread, with the remembered flag used if the current value is null.
    val backgroundColor by animateColorAsState(
        targetValue = if (item.read.value ?: read) MaterialTheme.colorScheme.surface
        else MaterialTheme.colorScheme.surfaceVariant.copy(alpha = .4f),
        animationSpec = tween(300)
    )
    // drawBehind paints the animated color at draw time, so the color animation repaints the
    // background without re-measuring the row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .drawBehind { drawRect(backgroundColor) }
            .padding(12.dp)
    ) {
        // The whole header row is clickable and passes the sender id to onUserClick.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { item.from.id.let(onUserClick) }
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CircleContentImage(
                image = item.from.avatar,
                modifier = Modifier.size(40.dp)
            )
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the name column the leftover width, which keeps the buttons at the
            // end and ellipsizes long nicknames to one line.
            Column(Modifier.weight(1f)) {
                Text(
                    text = item.from.nickname,
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = MaterialTheme.colorScheme.onSurface
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                if (item.isBroadcast) {
                    Surface(
                        shape = MaterialTheme.shapes.extraSmall,
                        color = MaterialTheme.colorScheme.tertiaryContainer,
                    ) { broadcastLabel() }
                }
            }
            // Shifts the buttons 4 dp to the right, toward the row's edge.
            Row(
                Modifier
                    .offset(x = 4.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The read toggle and delete buttons follow the same rules as the media card: 0
                // when read, 1 when unread, and delete hidden once isDeleting succeeds with true.
                AnimatedContent(targetState = item.read) { isReadFlag ->
                    when (isReadFlag) {
                        is AsyncData.Loading -> CircularProgressIndicator(modifier = Modifier.size(40.dp))
                        is AsyncData.Success -> {
                            val flag = isReadFlag.value
                            FilledTonalIconButton(
                                onClick = { onMarkRead(if (flag) 0 else 1) }
                            ) {
                                VectorIcon(if (flag) Icons.bookmark else Icons.check)
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.width(8.dp))
                AnimatedContent(targetState = item.isDeleting) { isDeleted ->
                    when (isDeleted) {
                        is AsyncData.Loading -> CircularProgressIndicator(modifier = Modifier.size(40.dp))
                        is AsyncData.Success -> {
                            if (!isDeleted.value) {
                                FilledTonalIconButton(
                                    onClick = onDelete,
                                    colors = IconButtonDefaults.filledTonalIconButtonColors(
                                        containerColor = MaterialTheme.colorScheme.errorContainer,
                                        contentColor = MaterialTheme.colorScheme.onErrorContainer
                                    )
                                ) { secondTrashIcon() }
                            }
                        }
                    }
                }
            }
        }
        // The body is rendered below the header by HtmlContent.
        HtmlContent(item.body)
    }
}

/**
 * Notification row, laid out like the plain message card but with a 56 dp avatar, a bold nickname
 * and the creation time. Its buttons switch instantly instead of through AnimatedContent, and its
 * callbacks receive the item id explicitly.
 */
@Composable
private fun Notification(
    item: Message,
    modifier: Modifier = Modifier,
    onMarkRead: (Long, Int) -> Unit,
    onDelete: (Long) -> Unit,
    onNavigate: (Screen) -> Unit,
) {
    // The fallback flag and animated tint follow the same pattern as BaseMessageCardItem.
    var read by remember { mutableStateOf(item.read.value ?: false) }
    LaunchedEffect(item.read) {
        if (item.read is AsyncData.Success) read = item.read.data
    }
    val backgroundColor by animateColorAsState(
        targetValue = if (item.read.value ?: read) MaterialTheme.colorScheme.surface
        else MaterialTheme.colorScheme.surfaceVariant.copy(alpha = .4f),
        animationSpec = tween(300)
    )
    Column(
        modifier
            .fillMaxWidth()
            .drawBehind { drawRect(backgroundColor) }
            .padding(horizontal = 12.dp, vertical = 10.dp)
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .clickable { onNavigate(Screen.User(item.from.id)) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            CircleContentImage(
                image = item.from.avatar,
                modifier = Modifier.size(56.dp)
            )
            Spacer(Modifier.width(12.dp))
            Column {
                Text(
                    text = item.from.nickname,
                    style = MaterialTheme.typography.titleSmall.copy(
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )
                Text(
                    text = item.createdAt,
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 13.sp
                    )
                )
            }
            // A weighted spacer pushes the button row to the trailing edge.
            Spacer(Modifier.weight(1f))
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Loading shows a spinner. On Success, a true value offers marking unread with 0,
                // and any other value offers marking read with 1.
                when (item.read) {
                    AsyncData.Loading -> CircularProgressIndicator(modifier = Modifier.size(40.dp))
                    is AsyncData.Success -> {
                        if (item.read.value == true)
                            FilledTonalIconButton(onClick = { onMarkRead(item.id, 0) }) {
                                VectorIcon(Icons.bookmark)
                            }
                        else
                            FilledTonalIconButton(onClick = { onMarkRead(item.id, 1) }) {
                                VectorIcon(Icons.check)
                            }
                    }
                }
                // The delete button appears only when isDeleting has succeeded with false; a true
                // value leaves nothing in its place.
                when (item.isDeleting) {
                    AsyncData.Loading -> CircularProgressIndicator(modifier = Modifier.size(40.dp))
                    is AsyncData.Success -> {
                        if (item.isDeleting.value == false)
                            FilledTonalIconButton(
                                onClick = { onDelete(item.id) },
                                colors = IconButtonDefaults.filledTonalIconButtonColors(
                                    containerColor = MaterialTheme.colorScheme.errorContainer,
                                    contentColor = MaterialTheme.colorScheme.onErrorContainer
                                )
                            ) { thirdTrashIcon() }
                    }
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        HtmlContent(item.body)
    }
}

/**
 * Paged notification feed with the same load-state branching as Messages, rendering every loaded
 * item as a Notification.
 */
@Composable
fun Notifications(
    list: LazyPagingItems<Message>,
    onMarkRead: (Long, Int) -> Unit,
    onDelete: (Long) -> Unit,
    onNavigate: (Screen) -> Unit
) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        when {
            list.loadState.refresh is LoadState.Loading && list.itemCount == 0 ->
                LoadingScreen(Modifier.background(MaterialTheme.colorScheme.surface))

            list.loadState.refresh is LoadState.Error && list.itemCount == 0 ->
                ErrorScreen(retry = list::retry)

            list.loadState.refresh is LoadState.NotLoading && list.itemCount == 0 && list.loadState.append.endOfPaginationReached -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(stringResource(Res.string.text_no_messages))
                }
            }

            else -> {
                LazyColumn(Modifier.fillMaxSize()) {
                    // As in Messages, ids serve as stable keys and null placeholders render
                    // nothing.
                    items(count = list.itemCount, key = list.itemKey { it.id }) { index ->
                        val item = list[index] ?: return@items
                        // animateItem lets the LazyColumn animate rows as they are inserted,
                        // removed or moved, tracked by the id keys above.
                        Notification(item, Modifier.animateItem(), onMarkRead, onDelete, onNavigate)
                        if (index < list.itemCount - 1) HorizontalDivider()
                    }
                    if (list.loadState.append is LoadState.Loading) item {
                        CircularProgressIndicator()
                    }
                    if (list.loadState.append is LoadState.Error) item {
                        ErrorScreen(retry = list::retry)
                    }
                }
            }
        }
    }
}
