package app.featurestatus

import app.welsafen.WelsaFenFragment

/**
 * Reports whether guard tour is enabled, keyed on the WelsaFenFragment class.
 */
internal class IsWelsaFenFeatureEnabled(param: MonitorFeatureSource) : () -> Boolean {

    private val owner = param

    override fun invoke(): Boolean {
        return this.owner.featureManager.isFeatureEnabled(WelsaFenFragment::class.java)
    }

}
