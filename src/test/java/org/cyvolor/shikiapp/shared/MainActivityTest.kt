/*
 * Starts MainActivity and checks that its first screen is settings. The appearance, theme and
 * start page rows show their defaults, "Follow the system" and "Catalog".
 */
package org.cyvolor.shikiapp.shared

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsSettingsAndBackFinishes() {
        rule.onNodeWithText("Settings").assertIsDisplayed()
        rule.onNodeWithText("Appearance").assertIsDisplayed()
        rule.onNodeWithText("Theme").assertIsDisplayed()
        rule.onNodeWithText("Follow the system").assertIsDisplayed()
        rule.onNodeWithText("Start page").assertIsDisplayed()
        rule.onNodeWithText("Catalog").assertIsDisplayed()
        // Back on the start screen finishes the activity, so nothing on that screen consumes back.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(rule.activity.isFinishing)
    }
}
