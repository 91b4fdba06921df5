package org.cyvolor.shikiapp.shared.utils.ui

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.ExoPlayer
import io.github.peerless2012.ass.media.AssHandler

/**
 * Owns the ExoPlayer of VideoPlayer: loads the url, selects the tracks the state asks for and keeps the current cues.
 */
class VideoPlayerController(context: Context, private val state: VideoPlayerState) {
    val exoPlayer: ExoPlayer = ExoPlayer.Builder(context).build()
    val assHandler = AssHandler()
    var cues by mutableStateOf<List<Cue>>(emptyList())
        private set

    init {
        exoPlayer.addListener(object : Player.Listener {
            override fun onTracksChanged(tracks: Tracks) {
                state.tracksRevision++
            }

            override fun onCues(cueGroup: CueGroup) {
                cues = cueGroup.cues
            }
        })
    }

    fun loadVideo(url: String) {
        exoPlayer.setMediaItem(MediaItem.fromUri(url))
        exoPlayer.prepare()
    }

    private fun groups(type: Int) = exoPlayer.currentTracks.groups.filter { it.type == type }

    private fun select(type: Int, override: TrackSelectionOverride?) {
        exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(type, override == null)
            .apply { if (override != null) setOverrideForType(override) else clearOverridesOfType(type) }
            .build()
    }

    /** Selects the video track of height q, where the tracks have one. */
    fun setQuality(q: Int) {
        for (group in groups(C.TRACK_TYPE_VIDEO)) {
            val index = (0 until group.length).firstOrNull { group.getTrackFormat(it).height == q } ?: continue
            return select(C.TRACK_TYPE_VIDEO, TrackSelectionOverride(group.mediaTrackGroup, index))
        }
    }

    /** Selects the index-th audio track group. */
    fun setAudioTrack(index: Int) {
        groups(C.TRACK_TYPE_AUDIO).getOrNull(index)?.let { select(C.TRACK_TYPE_AUDIO, TrackSelectionOverride(it.mediaTrackGroup, 0)) }
    }

    /** Shows the text track that the state selects, or none when it selects none. */
    fun setSubtitleTrack() {
        val index = state.selectedSubtitlesTrack
        if (index == null) return select(C.TRACK_TYPE_TEXT, null)
        groups(C.TRACK_TYPE_TEXT).getOrNull(index)?.let { select(C.TRACK_TYPE_TEXT, TrackSelectionOverride(it.mediaTrackGroup, 0)) }
    }
}
