/*
 * Holds top-level composable lambdas that screens pass as slot content. Icon slots draw a theme
 * vector through VectorIcon, label slots show a localized string inside a RowScope, and one slot
 * fills a lazy list item with LoadingScreen. Each is one shared value, so every caller receives
 * the same lambda instance.
 */
package org.cyvolor.shikiapp.shared.ui.templates

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.cyvolor.shikiapp.shared.ui.theme.Icons
import org.jetbrains.compose.resources.stringResource
import shikiapp.composeapp.generated.resources.Res
import shikiapp.composeapp.generated.resources.text_show_all_s
import shikiapp.composeapp.generated.resources.text_show_all_u

internal val moreVerticalIcon: @Composable () -> Unit = { VectorIcon(Icons.moreVertical) }

internal val arrowForwardIcon: @Composable () -> Unit = { VectorIcon(Icons.arrowForward) }

internal val showAllUnderlinedLabel: @Composable RowScope.() -> Unit = { Text(stringResource(Res.string.text_show_all_u)) }

/**
 * Shows the same text_show_all_u string as showAllUnderlinedLabel, but is a separate lambda
 * object.
 */
internal val secondShowAllUnderlinedLabel: @Composable RowScope.() -> Unit = { Text(stringResource(Res.string.text_show_all_u)) }

/**
 * The LazyItemScope receiver means it can only be passed where a lazy list item body is expected.
 */
internal val loadingItem: @Composable LazyItemScope.() -> Unit = { LoadingScreen() }

internal val showAllLabel: @Composable RowScope.() -> Unit = { Text(stringResource(Res.string.text_show_all_s)) }

internal val secondShowAllLabel: @Composable RowScope.() -> Unit = { Text(stringResource(Res.string.text_show_all_s)) }

internal val keyboardArrowRightIcon: @Composable () -> Unit = { VectorIcon(Icons.keyboardArrowRight) }

/**
 * Renders nothing, for places where a RowScope slot is required but no content should appear.
 */
internal val emptyRowContent: @Composable RowScope.() -> Unit = {  }
