/*
 * Supplies Koin parameters holding a RenderedFeaturesFunction bound to the host fragment.
 */
package app.map5

import org.koin.core.parameter.parametersOf

class RenderedFeaturesLambda(private val host: MapboxMapFragment) : Function0<Any?> {
    override fun invoke(): Any? {
        return parametersOf(RenderedFeaturesFunction(host));
    }
}
