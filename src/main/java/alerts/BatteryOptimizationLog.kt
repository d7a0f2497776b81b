package alerts

import android.os.PowerManager
import com.norvivex.flex.app.main.PermissionsActivity

/**
 * Reads the battery optimization exemption only when the message is built.
 */
internal class BatteryOptimizationLog(
    private val powerManager: PowerManager,
    private val activity: PermissionsActivity
) : () -> Any {
    override fun invoke(): Any =
        "openBatteryOptimization ignored=${powerManager.isIgnoringBatteryOptimizations(activity.packageName)}"
}
