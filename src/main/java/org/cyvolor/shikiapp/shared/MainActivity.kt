/*
 * Hosts the settings screen as the activity's only content, wrapped in AppTheme. AppTheme reads
 * the theme, dynamic-colours and palette settings from the shared preferences store, so that store
 * must already be assigned. App does that in its onCreate, which Android runs before any activity
 * is created.
 */
package org.cyvolor.shikiapp.shared

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.cyvolor.shikiapp.shared.di.preferences
import org.cyvolor.shikiapp.shared.screens.SettingsScreen
import org.cyvolor.shikiapp.shared.utils.enums.Theme
import org.cyvolor.shikiapp.shared.utils.isDynamicColorAvailable

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Back from the settings screen finishes the activity.
            AppTheme { SettingsScreen(isVisible = true, onBack = ::finish) }
        }
    }
}

/** MaterialTheme following the theme, dynamic colours and palette settings. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Each setting is collected as state, so a call to a Preferences setter recomposes the theme
    // at once.
    val theme by preferences.theme.collectAsStateWithLifecycle()
    val dynamicColors by preferences.dynamicColors.collectAsStateWithLifecycle()
    val palette by preferences.colorPaletteFlow.collectAsStateWithLifecycle()
    val isDark = when (theme) {
        Theme.SYSTEM -> isSystemInDarkTheme()
        Theme.LIGHT -> false
        Theme.DARK -> true
    }
    val context = LocalContext.current
    val colorScheme = when {
        // Dynamic colours win only if the setting is on and isDynamicColorAvailable returns true.
        // Otherwise the palette sets just the primary colour: a dark theme with dynamic colours on
        // but unavailable falls through to the isDark branch.
        dynamicColors && isDynamicColorAvailable() ->
            if (isDark) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        isDark -> darkColorScheme(primary = Color(palette.dark))
        else -> lightColorScheme(primary = Color(palette.light))
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
