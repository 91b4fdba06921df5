/*
 * Builds a small Matroska file by hand and checks that VideoPlayerController turns quality, audio
 * and subtitle choices into track selection overrides on its ExoPlayer once the tracks are known.
 * element writes one EBML element. uint, float and text wrap typed values, and track assembles one
 * track entry. mkv nests these into a file with two video, two audio and one text track. The test
 * runs Robolectric's main looper by hand until all five track groups are reported, then calls the
 * setters and reads back overrides and disabled track types.
 */
package org.cyvolor.shikiapp.shared.utils.ui

import android.os.Looper
import androidx.media3.common.C
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoPlayerControllerTest {
    /** An EBML element: its id, an eight-byte size and the content. */
    private fun element(id: Long, vararg content: ByteArray): ByteArray {
        // Joins all content parts in order into one body.
        val body = content.fold(ByteArray(0)) { all, part -> all + part }
        // Writes the id big-endian in as few bytes as it needs: 0xAE takes one byte and 0x1A45DFA3
        // takes four. Only leading zero bytes are dropped.
        val idBytes = (3 downTo 0).map { (id shr (8 * it)).toByte() }.dropWhile { it == 0.toByte() }.toByteArray()
        // Byte 0 is 1, which marks an eight-byte size in EBML. Bytes 1 to 7 hold the body length
        // big-endian, so a 12-byte body gives 01 00 00 00 00 00 00 0C.
        val size = ByteArray(8) { if (it == 0) 1 else (body.size.toLong() shr (8 * (7 - it))).toByte() }
        return idBytes + size + body
    }

    /**
     * Always eight bytes, big-endian. For example, 360 (0x168) ends in 01 68.
     */
    private fun uint(id: Long, value: Long) = element(id, ByteArray(8) { (value shr (8 * (7 - it))).toByte() })
    /**
     * ByteBuffer writes big-endian by default, so this gives the eight-byte IEEE double.
     */
    private fun float(id: Long, value: Double) = element(id, java.nio.ByteBuffer.allocate(8).putDouble(value).array())
    private fun text(id: Long, value: String) = element(id, value.toByteArray())

    private fun track(number: Long, type: Long, codec: String, vararg details: ByteArray) =
        element(0xAE, uint(0xD7, number), uint(0x73C5, number), uint(0x83, type), text(0x86, codec), *details)

    /** A Matroska file with two video tracks (360p and 720p), two audio tracks and one subtitle track. */
    private fun mkv(): File {
        // Both audio tracks share this element, so they differ only in their numbers.
        val audio = element(0xE1, float(0xB5, 48000.0), uint(0x9F, 2), uint(0x6264, 16))
        val bytes = ByteArrayOutputStream().apply {
            write(element(0x1A45DFA3, text(0x4282, "matroska")))
            write(
                element(
                    0x18538067,
                    element(0x1549A966, uint(0x2AD7B1, 1_000_000), float(0x4489, 10_000.0)),
                    element(
                        0x1654AE6B,
                        track(1, 1, "V_VP8", element(0xE0, uint(0xB0, 640), uint(0xBA, 360))),
                        track(2, 1, "V_VP8", element(0xE0, uint(0xB0, 1280), uint(0xBA, 720))),
                        track(3, 2, "A_PCM/INT/LIT", audio),
                        track(4, 2, "A_PCM/INT/LIT", audio),
                        track(5, 17, "S_TEXT/UTF8")
                    ),
                    element(0x1F43B675, uint(0xE7, 0))
                )
            )
        }.toByteArray()
        // Written to the same file name each time, replacing any earlier copy.
        return File(RuntimeEnvironment.getApplication().cacheDir, "tracks.mkv").apply { writeBytes(bytes) }
    }

    @Test
    fun choicesSelectTheTracksOnceTheyArrive() {
        val state = VideoPlayerState()
        val controller = VideoPlayerController(RuntimeEnvironment.getApplication(), state)
        val player = controller.exoPlayer
        // Asked before the tracks are known: nothing to select yet
        controller.setQuality(720)
        // No overrides are set at this point.
        assertTrue(player.trackSelectionParameters.overrides.isEmpty())

        controller.loadVideo(mkv().toURI().toString())
        val deadline = System.currentTimeMillis() + 20_000
        // The main looper is idled in 50 ms steps, with short real sleeps so the player's
        // background threads can parse the file. The loop gives up after 20 seconds.
        while (player.currentTracks.groups.size < 5) {
            check(System.currentTimeMillis() < deadline) { "tracks never arrived" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        // tracksRevision has been raised because the new tracks arrived.
        assertTrue(state.tracksRevision > 0)

        val groups = player.currentTracks.groups
        // single() also requires exactly one override of each type, so a setter must replace the
        // previous choice rather than add to it.
        fun selected(type: Int) = player.trackSelectionParameters.overrides.values.single { it.type == type }.mediaTrackGroup
        controller.setQuality(720)
        assertEquals(720, selected(C.TRACK_TYPE_VIDEO).getFormat(0).height)
        controller.setQuality(360)
        assertEquals(360, selected(C.TRACK_TYPE_VIDEO).getFormat(0).height)
        // Index 1 counts among the audio groups only, so it selects the second audio group.
        controller.setAudioTrack(1)
        assertEquals(groups.filter { it.type == C.TRACK_TYPE_AUDIO }[1].mediaTrackGroup, selected(C.TRACK_TYPE_AUDIO))

        // setSubtitleTrack takes no argument. It reads the index from the state, and 0 is the only
        // text group.
        state.selectedSubtitlesTrack = 0
        controller.setSubtitleTrack()
        assertEquals(groups.single { it.type == C.TRACK_TYPE_TEXT }.mediaTrackGroup, selected(C.TRACK_TYPE_TEXT))
        assertFalse(C.TRACK_TYPE_TEXT in player.trackSelectionParameters.disabledTrackTypes)
        // A null choice puts the text type among the disabled track types.
        state.selectedSubtitlesTrack = null
        controller.setSubtitleTrack()
        assertTrue(C.TRACK_TYPE_TEXT in player.trackSelectionParameters.disabledTrackTypes)
        // The player belongs to the controller and not to any composition, so the test releases
        // it.
        player.release()
    }
}
