/*
 * Shared building blocks for list rows, grid cells, round items, cards and conversation rows.
 * Images all go through AnimatedAsyncImage, cropped to the size each caller sets, and every item
 * reports clicks through a callback rather than navigating itself. TitleConfig bundles a title's
 * line count, alignment and style, and TitleText applies it in grid and round items, ellipsizing
 * what does not fit.
 */
package org.cyvolor.shikiapp.shared.ui.templates

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.cyvolor.shikiapp.shared.models.ui.list.Dialog
import org.cyvolor.shikiapp.shared.utils.enums.Kind
import org.cyvolor.shikiapp.shared.utils.enums.Status
import org.jetbrains.compose.resources.stringResource

/**
 * contentDescription is null, so accessibility services skip these icons; the tint defaults to the
 * surrounding content colour.
 */
@Composable
fun VectorIcon(vector: ImageVector, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) {
    Icon(imageVector = vector, contentDescription = null, modifier = modifier, tint = tint)
}

/**
 * A title's row: poster, title, kind and season, score, status and description where given, then actions.
 */
@Composable
fun MediaListItem(
    title: String,
    posterPath: String,
    kind: Kind,
    season: String?,
    onNavigate: () -> Unit,
    score: String? = null,
    status: Status? = null,
    description: String? = null,
    backgroundColor: Color = Color.Transparent,
    actions: @Composable () -> Unit = {}
) {
    // A null description leaves the overline slot empty rather than showing an empty Text.
    ListItem(
        headlineContent = { Text(title, maxLines = 2, overflow = TextOverflow.Ellipsis) },
        modifier = Modifier.clickable(onClick = onNavigate),
        overlineContent = description?.let { { Text(it) } },
        supportingContent = {
            Column {
                // A null season is dropped, so only the kind's title shows; otherwise the two are
                // joined by a middle dot.
                Text(listOfNotNull(stringResource(kind.title), season).joinToString(" · "))
                // This line is left out when both are null; with score "8.5" and no status it
                // reads "★ 8.5".
                if (score != null || status != null) {
                    Text(listOfNotNull(score?.let { "★ $it" }, status?.let { stringResource(it.title) }).joinToString(" · "))
                }
                // Actions sit in the supporting column, below the text lines.
                actions()
            }
        },
        leadingContent = {
            AnimatedAsyncImage(posterPath, Modifier.width(72.dp).height(102.dp), ContentScale.Crop)
        },
        colors = ListItemDefaults.colors(containerColor = backgroundColor)
    )
}

/**
 * TitleConfig is a data class, so two configs with the same values are equal; titleConfig only
 * builds one.
 */
object MediaGridItemDefaults {
    data class TitleConfig(val maxLines: Int, val textAlign: TextAlign, val textStyle: TextStyle)

    fun titleConfig(maxLines: Int, textAlign: TextAlign, textStyle: TextStyle) =
        TitleConfig(maxLines, textAlign, textStyle)
}

/** A grid cell: the image (shaped by modifier) and the text below it. */
@Composable
fun MediaGridItem(
    text: String,
    imageUrl: String,
    modifier: Modifier,
    config: MediaGridItemDefaults.TitleConfig,
    onClick: () -> Unit
) {
    // Padding comes after clickable, which keeps the 4dp margin inside the click area.
    Column(Modifier.clickable(onClick = onClick).padding(4.dp)) {
        // The caller's modifier shapes only the image, not the whole cell.
        AnimatedAsyncImage(imageUrl, modifier, ContentScale.Crop)
        TitleText(text, config, Modifier.fillMaxWidth().padding(top = 4.dp))
    }
}

@Composable
private fun TitleText(text: String, config: MediaGridItemDefaults.TitleConfig, modifier: Modifier) {
    Text(
        text,
        modifier,
        maxLines = config.maxLines,
        overflow = TextOverflow.Ellipsis,
        textAlign = config.textAlign,
        style = config.textStyle
    )
}

/**
 * Caller modifiers come first and the circle clip last, so a size set by the caller is clipped to
 * a circle.
 */
@Composable
fun CircleContentImage(image: String, modifier: Modifier = Modifier) {
    AnimatedAsyncImage(image, modifier.clip(CircleShape), ContentScale.Crop)
}

/** A round poster with its title below. */
@Composable
fun CircleContentItem(
    title: String,
    posterPath: String,
    titleConfig: MediaGridItemDefaults.TitleConfig,
    onNavigate: () -> Unit
) {
    // A 96dp column with 4dp padding leaves 88dp inside, so the centered 80dp image below gets 4dp
    // on each side.
    Column(
        Modifier.width(96.dp).clickable(onClick = onNavigate).padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircleContentImage(posterPath, Modifier.size(80.dp))
        TitleText(title, titleConfig, Modifier.fillMaxWidth().padding(top = 4.dp))
    }
}

/**
 * Without a season the supporting slot is left empty.
 */
@Composable
fun ListContentItem(title: String, posterPath: String, season: String?, onNavigate: () -> Unit) {
    ListItem(
        headlineContent = { Text(title) },
        modifier = Modifier.clickable(onClick = onNavigate),
        supportingContent = season?.let { { Text(it) } },
        leadingContent = { AnimatedAsyncImage(posterPath, Modifier.width(56.dp).height(80.dp), ContentScale.Crop) }
    )
}

/** A card with the poster, the title and a subtitle. */
@Composable
fun RelatedCard(title: String, posterPath: String, subtitle: String, onNavigate: () -> Unit) {
    // Card's own onClick makes the whole card clickable.
    Card(onClick = onNavigate, modifier = Modifier.padding(4.dp)) {
        Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            AnimatedAsyncImage(posterPath, Modifier.width(56.dp).height(80.dp), ContentScale.Crop)
            Spacer(Modifier.width(8.dp))
            Column {
                // Long titles stop at two lines with an ellipsis.
                Text(title, style = MaterialTheme.typography.titleSmall, maxLines = 2, overflow = TextOverflow.Ellipsis)
                Text(subtitle, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/** A conversation: the other user's avatar and nickname, and the last message. */
@Composable
fun DialogItem(dialog: Dialog, onClick: (Long) -> Unit) {
    // The click passes only the conversation's id; the last message is cut at two lines.
    ListItem(
        headlineContent = { Text(dialog.nickname) },
        modifier = Modifier.clickable { onClick(dialog.id) },
        supportingContent = { Text(dialog.lastMessage, maxLines = 2, overflow = TextOverflow.Ellipsis) },
        leadingContent = { CircleContentImage(dialog.avatar, Modifier.size(48.dp)) }
    )
}
