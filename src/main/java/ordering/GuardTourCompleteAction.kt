package ordering

import app.context.FeatureViewFactory

/**
 * Orders the features' status views by their getOrder() value, lowest first.
 */
class GuardTourCompleteAction : Comparator<FeatureViewFactory<*>> {
    override fun compare(a: FeatureViewFactory<*>, b: FeatureViewFactory<*>): Int =
        a.getOrder().compareTo(b.getOrder())

    companion object {
        @JvmField
        val INSTANCE = GuardTourCompleteAction()
    }
}
