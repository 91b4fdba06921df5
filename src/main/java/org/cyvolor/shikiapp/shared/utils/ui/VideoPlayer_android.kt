/*
 * Binds a VideoPlayerState to the ExoPlayer held by a VideoPlayerController. Each state field
 * drives player calls through its own keyed effect, and a polling loop writes position and buffer
 * level back into the state. The player is paused on lifecycle stop and released when it leaves
 * composition. Video is drawn by ContentFrame, with a SubtitleView on top that hosts an
 * AssSubtitleView and shows the controller's cues.
 */
package org.cyvolor.shikiapp.shared.utils.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.compose.ContentFrame
import io.github.peerless2012.ass.media.widget.AssSubtitleView
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds
import androidx.media3.ui.SubtitleView

@UnstableApi
@Composable
fun VideoPlayer(state: VideoPlayerState, modifier: Modifier) {
    val context = LocalContext.current
    // Keyed on the application context, so the controller and its player persist across
    // recompositions and are rebuilt only if that key changes.
    val controller = remember(context.applicationContext) { VideoPlayerController(context, state) }
    val player = controller.exoPlayer

    LaunchedEffect(state.url) {
        state.url?.let { controller.loadVideo(it) }
    }
    // tracksRevision is a key, so the quality is applied again when tracks change even if the
    // chosen quality stays the same.
    LaunchedEffect(state.currentQuality, state.tracksRevision) {
        state.currentQuality?.let { controller.setQuality(it) }
    }
    LaunchedEffect(state.audioTrackIndex, state.tracksRevision) {
        state.audioTrackIndex?.let { controller.setAudioTrack(it) }
    }
    LaunchedEffect(state.selectedSubtitlesTrack) {
        controller.setSubtitleTrack()
    }
    LaunchedEffect(state.isPlaying) {
        if (state.isPlaying) player.play() else player.pause()
    }
    LaunchedEffect(state.volume) {
        player.volume = state.volume
    }
    LaunchedEffect(state.speed) {
        player.setPlaybackSpeed(state.speed)
    }

    // A seek waits until the duration is known, and totalTime is a key so that a trigger set
    // before loading runs once the duration arrives; a trigger of 12.5 seeks to 12500 ms.
    LaunchedEffect(state.seekTrigger, state.totalTime) {
        state.seekTrigger?.let { targetSeconds ->
            if (state.totalTime > 0f) {
                player.seekTo((targetSeconds * 1000).toLong())
            }
        }
    }
    LaunchedEffect(state.isZoomed) {
        player.videoScalingMode = if (state.isZoomed) {
            C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
        } else {
            C.VIDEO_SCALING_MODE_SCALE_TO_FIT
        }
    }
    // Polls playback position and buffer level every 500 ms
    LaunchedEffect(player) {
        while (true) {
            // A negative duration is clamped to 0, which skips both updates for that tick.
            val duration = player.duration.coerceAtLeast(0L).toFloat() / 1000f

            if (duration > 0) {
                // Time is pushed only while playing, but the buffer level is pushed whenever the
                // duration is known.
                if (player.isPlaying) {
                    val currentTime = player.currentPosition.toFloat() / 1000f
                    state.updateTime(currentTime, duration)
                }

                // A bufferedPercentage of 0 to 100 becomes a fraction, for example 40 becomes 0.4.
                val buffered = player.bufferedPercentage.toFloat() / 100f

                state.updateBuffer(buffered)
            }
            delay(500.milliseconds)
        }
    }

    LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
        player.pause()
        // The state is paused as well as the player, so the two stay in step.
        state.pause()
    }

    DisposableEffect(player) {
        onDispose {
            player.release()
        }
    }

    ContentFrame(
        player = player,
        modifier = modifier,
        contentScale = if (state.isZoomed) ContentScale.Crop else ContentScale.Fit
    )
    AndroidView(
        factory = { context ->
            SubtitleView(context).apply {
                addView(AssSubtitleView(context, controller.assHandler))
                setUserDefaultStyle()
                setUserDefaultTextSize()
                setViewType(SubtitleView.VIEW_TYPE_WEB)
            }
        },
        modifier = Modifier.fillMaxSize(),
        update = { view ->
            view.setCues(controller.cues)
        }
    )
}
