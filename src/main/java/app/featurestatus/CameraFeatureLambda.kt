/*
 * Reports on each call whether the feature manager has VideoCallFeature enabled.
 */
package app.featurestatus

import app.videocall.VideoCallFeature

class CameraFeatureLambda(val owner: LicensedFeatureCategoryFactory) : () -> Boolean {
    override fun invoke(): Boolean {
        return owner.featureManager.isFeatureEnabled(VideoCallFeature::class.java)
    }
}
