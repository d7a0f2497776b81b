package app.map5

import com.mapbox.mapboxsdk.utils.d_2

class RenderedFeaturesLambda(private val host: MapboxMapFragment) : Function0<Any?> {
    override fun invoke(): Any? {
        // Wraps the rendered feature query so callers can reach the fragment's map through this
        // lambda.
        return d_2.c(RenderedFeaturesFunction(host));
    }
}
