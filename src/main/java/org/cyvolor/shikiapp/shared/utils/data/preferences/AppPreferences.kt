package org.cyvolor.shikiapp.shared.utils.data.preferences

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import org.cyvolor.shikiapp.shared.di.Preferences
import org.cyvolor.shikiapp.shared.di.preferences

/** The app's settings, as the settings list is given them. */
@Composable
fun rememberAppPreferences(): Preferences = remember { preferences }
