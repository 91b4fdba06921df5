/*
 * Composes VideoPlayer over a shared VideoPlayerState. Writing to the state must drive playback
 * through url, isPlaying, seekTrigger and speed, and the player must write currentTime, totalTime
 * and buffered back. The media is a ten-second WAV with sound only. advance moves Robolectric's
 * main looper and the compose test clock together in 50 ms steps, so player callbacks and
 * composition effects both make progress. At the end, moving the activity to CREATED must leave
 * isPlaying false.
 */
package org.cyvolor.shikiapp.shared.utils.ui

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.Lifecycle
import androidx.media3.common.C
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /** Moves the app's clock and the composition's clock on together until the condition holds. */
    private fun advanceUntil(condition: () -> Boolean) {
        // The deadline is in wall-clock time, so a condition that never holds fails after 20
        // seconds instead of hanging.
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            advance(50)
        }
    }

    private fun advance(ms: Long) {
        // Only whole 50 ms steps are taken, so advance(120) moves 100 ms.
        for (step in 0 until ms / 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            rule.mainClock.advanceTimeBy(50)
            // A short real sleep between steps lets the player's own threads run.
            Thread.sleep(2)
        }
    }

    /** Ten seconds of mu-law sound at 8 kHz, a format that no renderer here plays, so the player keeps time alone. */
    private fun wav(): File {
        // 80,000 one-byte samples at the header's rate of 8000 per second give the ten seconds
        // checked against totalTime.
        val data = ByteArray(80_000) { 0xFF.toByte() }
        // A 44-byte little-endian header. The RIFF size field is the file length minus eight,
        // which is 36 plus the data length.
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data.size).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(7).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(data.size)
        return File(RuntimeEnvironment.getApplication().cacheDir, "tone.wav").apply {
            writeBytes(ByteArrayOutputStream().apply { write(header.array()); write(data) }.toByteArray())
        }
    }

    @Test
    fun stateDrivesPlaybackAndTimeComesBack() {
        val state = VideoPlayerState()
        rule.setContent { VideoPlayer(state, Modifier.fillMaxSize()) }
        state.url = wav().toURI().toString()
        state.isPlaying = true
        advanceUntil { state.currentTime >= 1f }
        // totalTime is in seconds.
        assertEquals(10f, state.totalTime, 0.01f)
        assertTrue(state.buffered > 0f)

        state.isPlaying = false
        // The 200 ms let the pause take effect before the time is sampled. Then 2 more seconds
        // pass while paused.
        advance(200)
        val paused = state.currentTime
        advance(2000)
        state.isPlaying = true
        advanceUntil { state.currentTime != paused }
        // Resuming continues from the paused time, under one second further on, so the two paused
        // seconds were not counted.
        assertTrue(state.currentTime < paused + 1f)

        state.seekTrigger = 6f
        // Landing below 7 shows that playback jumped to 6 s rather than playing up to it.
        advanceUntil { state.currentTime >= 6f }
        assertTrue(state.currentTime < 7f)

        state.speed = 2f
        // The first 500 ms let the new speed settle. After that, one second of clock should move
        // the time by about 2 seconds, within 0.6.
        advance(500)
        val before = state.currentTime
        advance(1000)
        assertEquals(2f, state.currentTime - before, 0.6f)

        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        assertFalse(state.isPlaying)
    }
}
