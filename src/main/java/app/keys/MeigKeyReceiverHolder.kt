package app.keys

import app.diagnostics.DeviceFeatures

/**
 * Holds the one shared [MeigKeyReceiver]; the features from the first call are kept, later ones
 * are ignored.
 */
object MeigKeyReceiverHolder {

    val factory = Factory()

    @Volatile
    private var instance: MeigKeyReceiver? = null

    /** Creates the shared receiver ahead of the key selection (the channel list does this). */
    fun register(features: DeviceFeatures) {
        factory.getInstance(features)
    }

    class Factory {
        fun getInstance(features: DeviceFeatures): MeigKeyReceiver =
            instance ?: synchronized(this) {
                instance ?: MeigKeyReceiver(features).also { instance = it }
            }
    }
}
