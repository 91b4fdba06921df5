// Stand-in for the libass subtitle renderer's handler, which no registry serves: it only lets the player's code
// run. SSA/ASS tracks still show as plain cues through media3's SubtitleView.
package io.github.peerless2012.ass.media

class AssHandler
