package app.remote

import minenix.MineNixFeature

class FeatureStateUpdater(
    val requestId: Int,
    val enabled: Boolean
) : gq.g_2<Any?> {

    /**
     * Hands the request id and enabled flag to the multi-listen feature.
     */
    override fun accept(t: Any?) {
        (t as MineNixFeature).updateChannel(requestId, enabled)
    }
}
