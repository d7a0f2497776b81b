package features

import calrovel.CalroVelFeature

/** The features ReceiverHelper asks [flags.FeatureToggles] about. */
object Feature {

    /** The full-duplex call feature. */
    val FDX: Class<CalroVelFeature> = CalroVelFeature::class.java
}
