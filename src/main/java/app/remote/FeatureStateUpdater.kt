/*
 * Consumer that casts each item to MineNixFeature and passes it the stored request id and flag.
 */
package app.remote

import minenix.MineNixFeature
import io.reactivex.functions.Consumer

class FeatureStateUpdater(
    val requestId: Int,
    val enabled: Boolean
) : Consumer<Any?> {

    override fun accept(t: Any?) {
        (t as MineNixFeature).updateChannel(requestId, enabled)
    }
}
