/*
 * Keeps each setting as a string in the private SharedPreferences file "settings". Every Setting
 * reads its stored string once, when Preferences is built, into a MutableStateFlow. The class
 * exposes those flows read-only and offers one setter per setting; each setter writes the string
 * and then updates the flow. The top-level preferences var must be assigned before first use.
 */
package org.cyvolor.shikiapp.shared.di

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.cyvolor.shikiapp.shared.utils.enums.LinkedType
import org.cyvolor.shikiapp.shared.utils.enums.ListView
import org.cyvolor.shikiapp.shared.utils.enums.Menu
import org.cyvolor.shikiapp.shared.utils.enums.Palette
import org.cyvolor.shikiapp.shared.utils.enums.Theme
import org.cyvolor.shikiapp.shared.utils.enums.WatchStatus

/** The app's single settings store, created by App. */
lateinit var preferences: Preferences

/**
 * Settings kept in SharedPreferences; each one is read once into a StateFlow and written on change.
 */
class Preferences(context: Context) {
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /**
     * parse must invert value.toString(): enums are read back with valueOf, and numbers and
     * booleans with toInt and toBoolean. A stored string that parse rejects, such as a non-number
     * under cache, throws while Preferences is being built.
     */
    private inner class Setting<T>(private val key: String, default: T, parse: (String) -> T) {
        // A missing key gives the default, so no cache entry yields 64.
        val flow = MutableStateFlow(prefs.getString(key, null)?.let(parse) ?: default)

        fun set(value: T) {
            // apply() writes in the background, and the flow is set right after, so collectors see
            // the new value without a reread.
            prefs.edit().putString(key, value.toString()).apply()
            flow.value = value
        }
    }

    private val startPage = Setting("start_page", Menu.CATALOG, Menu::valueOf)
    private val listView = Setting("list_view", ListView.LIST, ListView::valueOf)
    private val episodeAutoAdd = Setting("episode_auto_add", false, String::toBoolean)
    private val rememberCatalogOrder = Setting("remember_catalog_order", false, String::toBoolean)
    private val showUserRateListSize = Setting("show_user_rate_list_size", true, String::toBoolean)
    private val userRatesStartType = Setting("user_rates_start_type", LinkedType.ANIME, LinkedType::valueOf)
    private val userRatesStartWatchStatus =
        Setting("user_rates_start_watch_status", WatchStatus.WATCHING, WatchStatus::valueOf)
    /**
     * The value is in megabytes: App multiplies it by 1024 * 1024, so 64 gives a 67,108,864-byte
     * image disk cache.
     */
    private val cache = Setting("cache", 64, String::toInt)
    private val themeSetting = Setting("theme", Theme.SYSTEM, Theme::valueOf)
    private val dynamicColorsSetting = Setting("dynamic_colors", false, String::toBoolean)
    private val colorPalette = Setting("color_palette", Palette.DEFAULT, Palette::valueOf)

    /**
     * The flows are exposed as StateFlow so writes can only go through the setters below, which
     * keep storage and flow in step.
     */
    val startPageFlow: StateFlow<Menu> = startPage.flow
    val listViewFlow: StateFlow<ListView> = listView.flow
    val episodeAutoAddFlow: StateFlow<Boolean> = episodeAutoAdd.flow
    val rememberCatalogOrderFlow: StateFlow<Boolean> = rememberCatalogOrder.flow
    val showUserRateListSizeFlow: StateFlow<Boolean> = showUserRateListSize.flow
    val userRatesStartTypeFlow: StateFlow<LinkedType> = userRatesStartType.flow
    val userRatesStartWatchStatusFlow: StateFlow<WatchStatus> = userRatesStartWatchStatus.flow
    val cacheFlow: StateFlow<Int> = cache.flow
    val theme: StateFlow<Theme> = themeSetting.flow
    val dynamicColors: StateFlow<Boolean> = dynamicColorsSetting.flow
    val colorPaletteFlow: StateFlow<Palette> = colorPalette.flow

    /** The signed-in user's token; null while signed out. */
    val token: String?
        get() = prefs.getString("token", null)

    fun themeSetter(value: Theme) = themeSetting.set(value)
    fun dynamicColorsSetter(value: Boolean) = dynamicColorsSetting.set(value)
    fun colorPaletteSetter(value: Palette) = colorPalette.set(value)
    fun startPageSetter(value: Menu) = startPage.set(value)
    fun listViewSetter(value: ListView) = listView.set(value)
    fun userRatesStartTypeSetter(value: LinkedType) = userRatesStartType.set(value)
    fun userRatesStartWatchStatusSetter(value: WatchStatus) = userRatesStartWatchStatus.set(value)
    fun toggleRememberLastCatalogOrder(value: Boolean) = rememberCatalogOrder.set(value)
    fun setShowUserRatesListSize(value: Boolean) = showUserRateListSize.set(value)
    fun setAutoIncrementEpisode(value: Boolean) = episodeAutoAdd.set(value)
    fun setCache(value: Int) = cache.set(value)
}
