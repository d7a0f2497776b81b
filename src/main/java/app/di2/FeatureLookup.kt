package app.di2

import app.dorretix.DorreTixHost
import com.mapbox.mapboxsdk.utils.d_2
import org.koin.core.parameter.ParametersHolder

/**
 * Parameters for the DorreTixHost FeatureController lookup: c(DorreTixHost.class)
 */
object FeatureLookup : Function0<ParametersHolder> {

    /**
     * Builds a fresh parameter holder on every call, so each FeatureController lookup gets its own
     * parameters.
     */
    override fun invoke(): ParametersHolder {
        return d_2.c(DorreTixHost::class.java)
    }
}
