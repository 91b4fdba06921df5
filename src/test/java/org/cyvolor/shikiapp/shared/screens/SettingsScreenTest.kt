/*
 * Drives MainActivity's settings screen and checks that choices are stored and survive recreation.
 * It also checks that rows enable or disable with the login token and with dynamic colours. The
 * list view row should show only on narrow windows, and the links row should open the system's
 * open-by-default page. Tests act on the app-wide preferences object and, for the restart check,
 * on a fresh Preferences built from the application.
 */
package org.cyvolor.shikiapp.shared.screens

import android.content.Context
import android.provider.Settings
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import org.cyvolor.shikiapp.shared.MainActivity
import org.cyvolor.shikiapp.shared.di.Preferences
import org.cyvolor.shikiapp.shared.di.preferences
import org.cyvolor.shikiapp.shared.utils.enums.Theme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Lazy rows that are off screen are not in the semantics tree, so the list is scrolled until
     * the text's row is composed; dialog options already on screen are found without it.
     */
    private fun row(text: String): SemanticsNodeInteraction {
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))
        return rule.onNodeWithText(text)
    }

    /**
     * Recreation rebuilds the screen from stored settings, so checks that follow it see values
     * that were saved, not ones held in composition.
     */
    private fun recreate() {
        rule.activityRule.scenario.recreate()
        rule.waitForIdle()
    }

    @Test
    fun chosenValueIsStoredAndKeptAcrossRecreation() {
        // Tapping a row opens its choices; the picked option's text then shows as the row's value.
        rule.onNodeWithText("Theme").performClick()
        rule.onNodeWithText("Dark").performClick()
        rule.onNodeWithText("Dark").assertIsDisplayed()
        row("Lists start status").performClick()
        rule.onNodeWithText("Rewatching (Rereading)").performClick()
        row("Image cache size").performClick()
        rule.onNodeWithText("256 MB").performClick()
        recreate()
        row("Dark").assertIsDisplayed()
        row("Rewatching (Rereading)").assertIsDisplayed()
        row("256 MB").assertIsDisplayed()
        // A new store, as at the app's next start, reads what was stored.
        val restarted = Preferences(RuntimeEnvironment.getApplication())
        assertEquals(Theme.DARK, restarted.theme.value)
        // The cache size is stored as a number of MB, one of CACHE_LIST.
        assertEquals(256, restarted.cacheFlow.value)
    }

    @Test
    fun rowsFollowTokenAndDynamicColours() {
        // With no token the row is disabled, and clicking it leaves the setting false.
        row("Add watched episodes automatically").assertIsNotEnabled().performClick()
        assertFalse(preferences.episodeAutoAddFlow.value)
        // The token goes straight into the "settings" SharedPreferences file and is read after
        // recreate; only its presence matters here.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
            .edit().putString("token", "secret").commit()
        recreate()
        row("Add watched episodes automatically").assertIsEnabled().performClick()
        assertTrue(preferences.episodeAutoAddFlow.value)

        row("Colour palette").assertIsEnabled()
        row("Dynamic colours").assertIsEnabled().performClick()
        assertTrue(preferences.dynamicColors.value)
        // With dynamic colours on, the palette row is disabled and a click opens no choice list,
        // so "Blue" never appears.
        rule.onNodeWithText("Colour palette").assertIsNotEnabled().performClick()
        rule.onNodeWithText("Blue").assertDoesNotExist()
    }

    @Test
    @Config(qualifiers = "w800dp-h600dp")
    fun listViewRowShowsOnlyOnCompactWindows() {
        rule.onNodeWithText("List view").assertDoesNotExist()
    }

    @Test
    fun deeplinkDialogOpensOpenByDefaultSettings() {
        // Without a width qualifier the test window is compact, so the list view row is present
        // here.
        row("List view").assertIsDisplayed()
        row("Open links in the app").performClick()
        rule.onNodeWithText("Open settings").performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Settings.ACTION_APP_OPEN_BY_DEFAULT_SETTINGS, intent.action)
        // The intent points at the app's own package as a package: uri, and the dialog closes once
        // its button is pressed.
        assertEquals("package:org.cyvolor.shikiapp.shared", intent.dataString)
        rule.onNodeWithText("Open settings").assertDoesNotExist()
    }
}
