package app.fragment.callbacks

import app.context.FeatureHelper2
import app.videocall.VideoCallFeature
import com.norvivex.flex.features.video_call_norvivex.norvivex_video.TTVideoActivity

/** The video call feature helper ClickDispatcher2 (kind 2) sends ShutdownLambda to: the activity's [TTVideoActivity.obtain]. */
internal val TTVideoActivity.featureHost: FeatureHelper2<VideoCallFeature>
    get() = obtain
