package com.norvivex.flex.app.main.view

import app.videostreams.VideoStreamsController

/** Mode 2 (player) of a video streams intent: joins the stream's channel (= joinSelfChannel). */
internal fun VideoStreamsController.start(channelId: Int) = joinSelfChannel(channelId)

/** Mode 2 (player) with "stop": leaves the played stream (= stopPlayer). */
internal fun VideoStreamsController.stop() = stopPlayer()
