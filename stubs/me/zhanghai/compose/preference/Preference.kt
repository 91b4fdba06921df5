// Stand-in for the preference library's composables, written for this project: the only Android build served
// (2.1.1) can't take the calls SettingsScreen makes (flowSettings, composable valueToText). Called members only.
package me.zhanghai.compose.preference

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

/** The settings that ProvidePreferenceLocals hands to the list below it. */
val LocalPreferenceFlow = staticCompositionLocalOf<Any?> { null }

@Composable
fun <T> ProvidePreferenceLocals(flowSettings: T, content: @Composable () -> Unit) {
    // Only passes flowSettings, of any type, down as LocalPreferenceFlow and sets no preference
    // theme; the library's version takes a flow of stored preferences and also provides the theme
    // its rows read.
    CompositionLocalProvider(LocalPreferenceFlow provides flowSettings, content = content)
}

/** A settings row: title, optional summary and widget; a disabled row is greyed and ignores clicks. */
@Composable
fun Preference(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    summary: @Composable (() -> Unit)? = null,
    widgetContainer: @Composable (() -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    val alpha = if (enabled) 1f else 0.38f
    val color = LocalContentColor.current.copy(alpha = alpha)
    ListItem(
        headlineContent = { CompositionLocalProvider(LocalContentColor provides color, content = title) },
        modifier = modifier.then(
            if (onClick != null) Modifier.clickable(enabled = enabled, onClick = onClick) else Modifier
        ),
        supportingContent = summary?.let {
            { CompositionLocalProvider(LocalContentColor provides color.copy(alpha = 0.7f * alpha), content = it) }
        },
        trailingContent = widgetContainer
    )
}

@Composable
fun SwitchPreference(
    value: Boolean,
    onValueChange: (Boolean) -> Unit,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    summary: @Composable (() -> Unit)? = null
) {
    Preference(
        title = title,
        modifier = modifier,
        enabled = enabled,
        summary = summary,
        widgetContainer = { Switch(checked = value, onCheckedChange = null, enabled = enabled) },
        onClick = { onValueChange(!value) }
    )
}

/** A row whose click opens a dialog listing values, the current one marked; a choice calls onValueChange. */
@Composable
fun <T> ListPreference(
    value: T,
    onValueChange: (T) -> Unit,
    values: List<T>,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    summary: @Composable (() -> Unit)? = null,
    valueToText: @Composable (T) -> AnnotatedString
) {
    var isOpen by rememberSaveable { mutableStateOf(false) }
    Preference(title = title, modifier = modifier, enabled = enabled, summary = summary, onClick = { isOpen = true })
    // The choice always opens in an alert dialog, while the library's ListPreference can show a
    // dropdown menu instead, chosen by its type argument.
    if (isOpen) {
        AlertDialog(
            onDismissRequest = { isOpen = false },
            confirmButton = {},
            title = title,
            text = {
                LazyColumn {
                    items(values) { item ->
                        ListItem(
                            headlineContent = { Text(valueToText(item)) },
                            modifier = Modifier.selectable(selected = item == value) {
                                isOpen = false
                                onValueChange(item)
                            },
                            leadingContent = { RadioButton(selected = item == value, onClick = null) },
                            colors = ListItemDefaults.colors(containerColor = Color.Transparent)
                        )
                    }
                }
            }
        )
    }
}

fun LazyListScope.preferenceCategory(
    key: String,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    item(key = key, contentType = "PreferenceCategory") {
        ListItem(
            headlineContent = {
                ProvideTextStyle(MaterialTheme.typography.labelLarge.copy(color = MaterialTheme.colorScheme.primary), title)
            },
            modifier = modifier
        )
    }
}
