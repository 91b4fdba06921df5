/*
 * Defines the comments and back-arrow icon slots, each drawing its theme vector through VectorIcon
 * with no modifier or tint given.
 */
package org.cyvolor.shikiapp.shared.ui.templates

import androidx.compose.runtime.Composable
import org.cyvolor.shikiapp.shared.ui.theme.Icons

internal val commentsIcon: @Composable () -> Unit = { VectorIcon(Icons.comments) }
internal val arrowBackIcon: @Composable () -> Unit = { VectorIcon(Icons.arrowBack) }
