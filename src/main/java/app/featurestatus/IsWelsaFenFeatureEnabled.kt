package app.featurestatus

import app.welsafen.WelsaFenFragment

/**
 * Reports whether guard tour is enabled, keyed on the WelsaFenFragment class.
 */
internal class IsWelsaFenFeatureEnabled(param: MapStatusFactory) : () -> Boolean {

    private val owner = param

    override fun invoke(): Boolean {
        return this.owner.featureManager.isFeatureEnabled(WelsaFenFragment::class.java)
    }

}
