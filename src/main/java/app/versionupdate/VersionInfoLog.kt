/*
 * Formats a log line from the version type, the app settings' bcFlavor and the feature config's
 * flavor, building it anew each time it is invoked.
 */
package app.versionupdate

import com.norvivex.flex.AppSettings2
import com.norvivex.flex.FeatureConfig

class VersionInfoLog(
    val versionType: Acceleration,
    val appSettings: AppSettings2,
    val featureConfig: FeatureConfig
) : () -> String {
    override fun invoke() = StringBuilder("versionType=")
        .append(versionType)
        .append(" bcflavor=")
        .append(appSettings.bcFlavor)
        .append(" flavor=")
        .append(featureConfig.flavor)
        .toString()
}
