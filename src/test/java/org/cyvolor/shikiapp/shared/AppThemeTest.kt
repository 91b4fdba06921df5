/*
 * Checks that AppTheme's primary colour follows the stored palette, theme and dynamic-colour
 * settings, changing live as each preference is set.
 */
package org.cyvolor.shikiapp.shared

import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import org.cyvolor.shikiapp.shared.di.preferences
import org.cyvolor.shikiapp.shared.utils.enums.Palette
import org.cyvolor.shikiapp.shared.utils.enums.Theme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppThemeTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun themeFollowsPaletteDarkModeAndDynamicColours() {
        var primary = Color.Unspecified
        // The content lambda writes primary on every composition, so after waitForIdle it holds
        // the colour from the latest recomposition.
        rule.setContent { AppTheme { primary = MaterialTheme.colorScheme.primary } }
        assertEquals(Color(Palette.DEFAULT.light), primary)
        preferences.colorPaletteSetter(Palette.GREEN)
        rule.waitForIdle()
        assertEquals(Color(Palette.GREEN.light), primary)
        preferences.themeSetter(Theme.DARK)
        rule.waitForIdle()
        assertEquals(Color(Palette.GREEN.dark), primary)
        preferences.dynamicColorsSetter(true)
        rule.waitForIdle()
        // Dynamic colours take over from the palette; the test checks only that the palette colour
        // is gone, since the replacement is not fixed by the palette.
        assertNotEquals(Color(Palette.GREEN.dark), primary)
    }
}
