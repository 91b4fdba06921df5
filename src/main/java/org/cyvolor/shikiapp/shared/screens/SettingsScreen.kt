/*
 * Shows a settings dialog where each app preference is read from a flow on the shared
 * `preferences` object and written back through that object's setter methods. Each collected value
 * feeds one row of a LazyColumn. The rows fall into three categories: view, list behaviour and
 * system. A user choice calls a setter through a method reference, and the next flow emission
 * recomposes the row with the new value. Some rows depend on other state: the palette list follows
 * the dynamic-colour switch, the list-view row depends on window size, and episode auto-add
 * depends on a stored token. A separate deeplink screen is opened and closed through a saveable
 * flag kept here.
 */
package org.cyvolor.shikiapp.shared.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import me.zhanghai.compose.preference.ListPreference
import me.zhanghai.compose.preference.Preference
import me.zhanghai.compose.preference.ProvidePreferenceLocals
import me.zhanghai.compose.preference.SwitchPreference
import me.zhanghai.compose.preference.preferenceCategory
import org.cyvolor.shikiapp.shared.di.preferences
import org.cyvolor.shikiapp.shared.ui.templates.AnimatedDialogScreen
import org.cyvolor.shikiapp.shared.utils.CACHE_LIST
import org.cyvolor.shikiapp.shared.utils.data.preferences.rememberAppPreferences
import org.cyvolor.shikiapp.shared.utils.enums.LinkedType
import org.cyvolor.shikiapp.shared.utils.enums.ListView
import org.cyvolor.shikiapp.shared.utils.enums.Menu
import org.cyvolor.shikiapp.shared.utils.enums.Palette
import org.cyvolor.shikiapp.shared.utils.enums.Theme
import org.cyvolor.shikiapp.shared.utils.enums.WatchStatus
import org.cyvolor.shikiapp.shared.utils.isDynamicColorAvailable
import org.cyvolor.shikiapp.shared.utils.ui.rememberWindowSize
import org.jetbrains.compose.resources.stringResource
import shikiapp.composeapp.generated.resources.Res
import shikiapp.composeapp.generated.resources.preference_app_version
import shikiapp.composeapp.generated.resources.preference_cache_size
import shikiapp.composeapp.generated.resources.preference_cache_size_mb
import shikiapp.composeapp.generated.resources.preference_color_palette
import shikiapp.composeapp.generated.resources.preference_dynamic_colors
import shikiapp.composeapp.generated.resources.preference_episode_auto_add
import shikiapp.composeapp.generated.resources.preference_episode_auto_add_summary
import shikiapp.composeapp.generated.resources.preference_list_view
import shikiapp.composeapp.generated.resources.preference_lists_behaviour_title
import shikiapp.composeapp.generated.resources.preference_remember_catalog_order
import shikiapp.composeapp.generated.resources.preference_show_list_size
import shikiapp.composeapp.generated.resources.preference_start_page
import shikiapp.composeapp.generated.resources.preference_system_title
import shikiapp.composeapp.generated.resources.preference_theme
import shikiapp.composeapp.generated.resources.preference_user_rates_start_status
import shikiapp.composeapp.generated.resources.preference_user_rates_start_type
import shikiapp.composeapp.generated.resources.preference_view_title
import shikiapp.composeapp.generated.resources.text_settings

/**
 * The `isVisible` and `onBack` parameters pass straight to the animated dialog template, so this
 * composable owns only the row contents and the deeplink flag, not the dialog's show or hide
 * animation.
 */
@Composable
fun SettingsScreen(
    isVisible: Boolean,
    onBack: () -> Unit
) {
    // Every preference is collected with `collectAsStateWithLifecycle`, which collects only while
    // the lifecycle is at least STARTED. The screen never keeps local copies: it displays whatever
    // the flows emit, so a setter takes visible effect only after its flow emits the new value.
    val startPage by preferences.startPageFlow.collectAsStateWithLifecycle()
    val listView by preferences.listViewFlow.collectAsStateWithLifecycle()
    val episodeAutoAdd by preferences.episodeAutoAddFlow.collectAsStateWithLifecycle()
    val rememberCatalogOrder by preferences.rememberCatalogOrderFlow.collectAsStateWithLifecycle()
    val userRatesListSize by preferences.showUserRateListSizeFlow.collectAsStateWithLifecycle()
    val userRatesStartType by preferences.userRatesStartTypeFlow.collectAsStateWithLifecycle()
    val userRatesStartWatchStatus by preferences.userRatesStartWatchStatusFlow.collectAsStateWithLifecycle()
    val cache by preferences.cacheFlow.collectAsStateWithLifecycle()
    val theme by preferences.theme.collectAsStateWithLifecycle()
    val dynamicColor by preferences.dynamicColors.collectAsStateWithLifecycle()
    val colorPalette by preferences.colorPaletteFlow.collectAsStateWithLifecycle()
    // This is recomputed on each recomposition from the current window size, so resizing the
    // window can add or remove the list-view row below.
    val isCompact = rememberWindowSize().isCompact()
    // Using `rememberSaveable` keeps the deeplink screen open across configuration changes and
    // activity recreation. A plain `remember` would reset the flag to `false`.
    var isShowDeeplink by rememberSaveable { mutableStateOf(false) }
    // The `values` passed to the content lambda are the insets from the dialog template. They are
    // applied as padding on the LazyColumn so the first row does not sit under the dialog's top
    // bar.
    AnimatedDialogScreen(
        isVisible = isVisible,
        title = stringResource(Res.string.text_settings),
        onBack = onBack
    ) { values ->
        ProvidePreferenceLocals(flowSettings = rememberAppPreferences()) {
            LazyColumn(modifier = Modifier.padding(values)) {
                // Category keys act as LazyColumn item keys, so they must stay unique within this
                // list, including among any keys the deeplink items add.
                preferenceCategory(
                    key = "app_view",
                    title = { Text(text = stringResource(Res.string.preference_view_title)) }
                )
                // The menu and the summary both take their text from each entry's `title`
                // resource, so the label shown for the current value always matches its option in
                // the menu.
                item {
                    ListPreference(
                        value = theme,
                        onValueChange = preferences::themeSetter,
                        values = Theme.entries,
                        title = { Text(text = stringResource(Res.string.preference_theme)) },
                        summary = { Text(text = stringResource(theme.title)) },
                        valueToText = { AnnotatedString(stringResource(it.title)) }
                    )
                }
                // When the platform reports that dynamic colour is unavailable, the switch still
                // shows the stored value but cannot be toggled.
                item {
                    SwitchPreference(
                        value = dynamicColor,
                        onValueChange = preferences::dynamicColorsSetter,
                        title = { Text(text = stringResource(Res.string.preference_dynamic_colors)) },
                        enabled = isDynamicColorAvailable()
                    )
                }
                // This row is disabled whenever `dynamicColor` is true. It reads the same
                // collected state as the switch above, so toggling the switch enables or disables
                // this row on the next recomposition.
                item {
                    ListPreference(
                        value = colorPalette,
                        onValueChange = preferences::colorPaletteSetter,
                        values = Palette.entries,
                        title = { Text(text = stringResource(Res.string.preference_color_palette)) },
                        enabled = !dynamicColor,
                        summary = { Text(text = stringResource(colorPalette.title)) },
                        valueToText = { AnnotatedString(stringResource(it.title)) }
                    )
                }
                preferenceCategory(
                    key = "app_lists_behaviour",
                    title = { Text(text = stringResource(Res.string.preference_lists_behaviour_title)) }
                )
                // Options are every `Menu` entry, in declaration order.
                item {
                    ListPreference(
                        value = startPage,
                        onValueChange = preferences::startPageSetter,
                        values = Menu.entries,
                        title = { Text(text = stringResource(Res.string.preference_start_page)) },
                        summary = { Text(text = stringResource(startPage.title)) },
                        valueToText = { AnnotatedString(stringResource(it.title)) }
                    )
                }

                // In non-compact windows this row is not emitted at all. The stored list-view
                // value stays unchanged and simply cannot be edited here until the window becomes
                // compact again.
                if (isCompact) {
                    item {
                        ListPreference(
                            value = listView,
                            onValueChange = preferences::listViewSetter,
                            values = ListView.entries,
                            title = { Text(text = stringResource(Res.string.preference_list_view)) },
                            summary = { Text(text = stringResource(listView.title)) },
                            valueToText = { AnnotatedString(stringResource(it.title)) }
                        )
                    }
                }

                // Only the `LinkedType.userRatesType` subset is offered, not every `LinkedType`
                // entry.
                item {
                    ListPreference(
                        value = userRatesStartType,
                        onValueChange = preferences::userRatesStartTypeSetter,
                        values = LinkedType.userRatesType,
                        title = { Text(text = stringResource(Res.string.preference_user_rates_start_type)) },
                        summary = { Text(text = stringResource(userRatesStartType.title)) },
                        valueToText = { AnnotatedString(stringResource(it.title)) }
                    )
                }
                // The summary and each option build the same label: the anime title, then the
                // manga title in parentheses when `titleManga` is non-null. A status whose titles
                // resolve to "A" and "B" reads "A (B)", and one with a null `titleManga` reads
                // just "A".
                item {
                    ListPreference(
                        value = userRatesStartWatchStatus,
                        onValueChange = preferences::userRatesStartWatchStatusSetter,
                        values = WatchStatus.entries,
                        title = { Text(text = stringResource(Res.string.preference_user_rates_start_status)) },
                        summary = {
                            Text(
                                text = stringResource(userRatesStartWatchStatus.titleAnime) +
                                        (userRatesStartWatchStatus.titleManga?.let { " (${stringResource(it)})" }
                                            ?: "")
                            )
                        },
                        valueToText = {
                            AnnotatedString(
                                stringResource(it.titleAnime) +
                                        (it.titleManga?.let { t -> " (${stringResource(t)})" } ?: "")
                            )
                        }
                    )
                }

                // The toggle calls `toggleRememberLastCatalogOrder` with the switch's new boolean,
                // and the state above reflects it once the flow emits.
                item {
                    SwitchPreference(
                        value = rememberCatalogOrder,
                        onValueChange = preferences::toggleRememberLastCatalogOrder,
                        title = { Text(text = stringResource(Res.string.preference_remember_catalog_order)) }
                    )
                }
                // The collected value comes from `showUserRateListSizeFlow` and is written back
                // through `setShowUserRatesListSize`.
                item {
                    SwitchPreference(
                        value = userRatesListSize,
                        onValueChange = preferences::setShowUserRatesListSize,
                        title = { Text(text = stringResource(Res.string.preference_show_list_size)) }
                    )
                }

                // The switch is enabled only while `preferences.token` is non-null. Without a
                // token it shows the stored value but cannot be changed.
                item {
                    SwitchPreference(
                        value = episodeAutoAdd,
                        onValueChange = preferences::setAutoIncrementEpisode,
                        title = { Text(text = stringResource(Res.string.preference_episode_auto_add)) },
                        enabled = preferences.token != null,
                        summary = { Text(text = stringResource(Res.string.preference_episode_auto_add_summary)) }
                    )
                }
                preferenceCategory(
                    key = "app_system",
                    title = { Text(text = stringResource(Res.string.preference_system_title)) }
                )
                // This row has a title only, with no summary, value or click handler.
                item {
                    Preference(
                        title = { Text(text = stringResource(Res.string.preference_app_version)) }
                    )
                }
                // Options come from `CACHE_LIST`. Both the summary and each option pass the
                // numeric value as the format argument of `preference_cache_size_mb`, so the
                // current value and the menu entries are formatted the same way.
                item {
                    ListPreference(
                        value = cache,
                        onValueChange = preferences::setCache,
                        values = CACHE_LIST,
                        title = { Text(text = stringResource(Res.string.preference_cache_size)) },
                        summary = {
                            Text(
                                text = stringResource(
                                    Res.string.preference_cache_size_mb,
                                    cache
                                )
                            )
                        },
                        valueToText = {
                            AnnotatedString(
                                stringResource(
                                    Res.string.preference_cache_size_mb,
                                    it
                                )
                            )
                        }
                    )
                }
                // The deeplink row is added by an extension on the list scope. Its callback only
                // raises the flag, and the deeplink screen itself is composed below, outside this
                // list.
                deeplinkSetting { isShowDeeplink = true }
            }
        }
    }
    // This screen is composed after the settings dialog and outside it, so its visibility depends
    // only on `isShowDeeplink`. Its back callback clears the flag, which hides it again without
    // closing settings.
    DeeplinkScreen(isVisible = isShowDeeplink) { isShowDeeplink = false }
}
