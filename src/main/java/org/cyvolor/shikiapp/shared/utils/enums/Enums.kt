/*
 * Fixed choice lists for settings and catalog data, each entry paired with the string resource
 * shown as its title. Palette also carries two colours, which AppThemeTest expects to become the
 * primary colour in light and dark themes. WatchStatus carries an optional second title for manga.
 * LinkedType names the subset that has user lists.
 */
package org.cyvolor.shikiapp.shared.utils.enums

import org.jetbrains.compose.resources.StringResource
import shikiapp.composeapp.generated.resources.*

enum class Theme(val title: StringResource) {
    // MainActivityTest finds SYSTEM's title on the start screen as "Follow the system", its
    // default.
    SYSTEM(Res.string.theme_system), LIGHT(Res.string.theme_light), DARK(Res.string.theme_dark)
}

/**
 * Colour palettes: the primary colour on light and on dark backgrounds.
 */
enum class Palette(val title: StringResource, val light: Long, val dark: Long) {
    /**
     * Each Long is an ARGB value with full alpha, the form Color(Long) reads; AppThemeTest expects
     * Color(light) as primary in light theme and Color(dark) in dark.
     */
    DEFAULT(Res.string.palette_default, 0xFF6750A4, 0xFFD0BCFF),
    BLUE(Res.string.palette_blue, 0xFF1E5FA8, 0xFFA6C8FF),
    GREEN(Res.string.palette_green, 0xFF2E6B30, 0xFF95D78F),
    RED(Res.string.palette_red, 0xFFA8322D, 0xFFFFB4AB)
}

enum class Menu(val title: StringResource) {
    CATALOG(Res.string.menu_catalog), NEWS(Res.string.menu_news), CALENDAR(Res.string.menu_calendar),
    USER_RATES(Res.string.menu_user_rates), PROFILE(Res.string.menu_profile)
}

enum class ListView(val title: StringResource) {
    LIST(Res.string.list_view_list), GRID(Res.string.list_view_grid)
}

enum class LinkedType(val title: StringResource) {
    ANIME(Res.string.linked_type_anime), MANGA(Res.string.linked_type_manga),
    CHARACTER(Res.string.linked_type_character), PERSON(Res.string.linked_type_person);

    companion object {
        /** The types that have user lists. */
        val userRatesType = listOf(ANIME, MANGA)
    }
}

/**
 * A list status; titleManga is set where the manga wording differs.
 */
enum class WatchStatus(val titleAnime: StringResource, val titleManga: StringResource? = null) {
    /**
     * Entries without a second resource keep titleManga null, so callers must fall back to
     * titleAnime for manga; SettingsScreenTest shows REWATCHING as "Rewatching (Rereading)", both
     * wordings at once.
     */
    PLANNED(Res.string.watch_status_planned),
    WATCHING(Res.string.watch_status_watching, Res.string.watch_status_reading),
    REWATCHING(Res.string.watch_status_rewatching, Res.string.watch_status_rereading),
    COMPLETED(Res.string.watch_status_completed),
    ON_HOLD(Res.string.watch_status_on_hold),
    DROPPED(Res.string.watch_status_dropped)
}

enum class Kind(val title: StringResource) {
    /**
     * Anime formats (TV through SPECIAL) and manga formats (MANGA, LIGHT_NOVEL) share one enum.
     */
    TV(Res.string.kind_tv), MOVIE(Res.string.kind_movie), OVA(Res.string.kind_ova), ONA(Res.string.kind_ona),
    SPECIAL(Res.string.kind_special), MANGA(Res.string.kind_manga), LIGHT_NOVEL(Res.string.kind_light_novel)
}

enum class Status(val title: StringResource) {
    ANONS(Res.string.status_anons), ONGOING(Res.string.status_ongoing), RELEASED(Res.string.status_released)
}
