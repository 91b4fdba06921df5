/*
 * Checks that AnimatedAsyncImage draws an image that loads and falls back to a placeholder when
 * its path cannot be read. The test writes an 8×8 red PNG to the cache directory and composes two
 * 40 dp boxes in a column. One box points at that file and the other at the same path with a
 * suffix that names no file. It then polls captured pixels until each box shows its expected
 * colours.
 */
package org.cyvolor.shikiapp.shared.ui.templates

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AnimatedAsyncImageTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Captures the tagged node as a bitmap and converts it to a PixelMap, which is indexed as [x,
     * y].
     */
    private fun pixels(tag: String) = rule.onNodeWithTag(tag).captureToImage().toPixelMap()

    @Test
    fun showsTheImageOrThePlaceholderWhenLoadingFails() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "red.png")
        file.outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        rule.setContent {
            Column {
                Box(Modifier.size(40.dp).testTag("loaded")) { AnimatedAsyncImage(file.path, Modifier.size(40.dp)) }
                Box(Modifier.size(40.dp).testTag("failed")) { AnimatedAsyncImage(file.path + ".missing", Modifier.size(40.dp)) }
            }
        }
        // Image loading is asynchronous, so the check polls. The point (20, 20) sits inside the
        // box, away from its edges, so the scaled red image must cover it.
        rule.waitUntil(5_000) { pixels("loaded")[20, 20] == Color.Red }
        val colors = lightColorScheme()
        // No theme wraps the content, so the placeholder's background is compared with the default
        // light scheme's surfaceVariant at a corner pixel.
        rule.waitUntil(5_000) { pixels("failed")[1, 1] == colors.surfaceVariant }
        val failed = pixels("failed")
        // Some pixel of the failed box must carry onSurfaceVariant. Scanning every pixel keeps the
        // check independent of where the placeholder draws its foreground.
        assertTrue((0 until failed.width).any { x -> (0 until failed.height).any { y -> failed[x, y] == colors.onSurfaceVariant } })
    }
}
