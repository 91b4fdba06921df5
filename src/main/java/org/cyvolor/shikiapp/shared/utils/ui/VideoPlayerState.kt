package org.cyvolor.shikiapp.shared.utils.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * What the caller asks of the player (url, tracks, playback, seek, zoom) and what it reports back (time, buffer).
 * Times are in seconds; currentQuality is a video height, the track indices count the player's audio and text tracks.
 */
class VideoPlayerState {
    var url by mutableStateOf<String?>(null)
    var currentQuality by mutableStateOf<Int?>(null)
    var audioTrackIndex by mutableStateOf<Int?>(null)
    var selectedSubtitlesTrack by mutableStateOf<Int?>(null)
    var isPlaying by mutableStateOf(false)
    var volume by mutableFloatStateOf(1f)
    var speed by mutableFloatStateOf(1f)
    var seekTrigger by mutableStateOf<Float?>(null)
    var isZoomed by mutableStateOf(false)

    /** Moves whenever the player's tracks change. */
    var tracksRevision by mutableIntStateOf(0)
        internal set
    var currentTime by mutableFloatStateOf(0f)
        private set
    var totalTime by mutableFloatStateOf(0f)
        private set
    var buffered by mutableFloatStateOf(0f)
        private set

    fun updateTime(current: Float, total: Float) {
        currentTime = current
        totalTime = total
    }

    fun updateBuffer(value: Float) {
        buffered = value
    }

    fun pause() {
        isPlaying = false
    }
}
