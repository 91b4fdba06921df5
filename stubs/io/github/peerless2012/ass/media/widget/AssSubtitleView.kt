// Stand-in for the libass subtitle view, which no registry serves: a FrameLayout that draws nothing.
package io.github.peerless2012.ass.media.widget

import android.content.Context
import android.widget.FrameLayout
import io.github.peerless2012.ass.media.AssHandler

class AssSubtitleView(context: Context, val handler: AssHandler) : FrameLayout(context)
