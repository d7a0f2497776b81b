package app.emergency5

import reactive.CalriRenFeature

/**
 * The feature value is ignored; only the allowed flag decides whether the setting is removed.
 */
internal class CalriRenFeatureHandler(
    private val allowed: Boolean,
    private val owner: EmergencyManager2
) : Function1<CalriRenFeature, Unit> {
    override fun invoke(feature: CalriRenFeature) {
        if (!allowed) {
            // Removes the stored CalriRenFeature setting when the feature is not allowed.
            owner.featureManager?.disableFeature(CalriRenFeature::class.java)
        }
    }
}
