package com.norvivex.flex.app.videostreams

/**
 * The "mode" extra of a video streams intent (IntentFeatureDispatcher) indexes the same kinds as a
 * channel's stream kind: 0 no stream, 1 capture, 2 player.
 */
typealias VideoMode = app.videostreams.VideoStreamKind
