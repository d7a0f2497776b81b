/*
 * Extracts plug state and a percentage level from battery broadcast intents.
 */
package battery

import android.content.Context
import android.content.Intent

class BatteryStatusReader constructor(context: Context) {
  public val context: Context

  init {
    this.context = context
  }

  fun isPlugged(intent: Intent): Boolean {
    val pluggedInt = intent.getIntExtra("plugged", -1)
    // 1, 2 and 4 are BatteryManager's AC, USB and wireless types; any other value, including the
    // -1 default, counts as unplugged.
    return pluggedInt == 1 || pluggedInt == 2 || pluggedInt == 4
  }

  fun getBatteryLevel(intent: Intent): Int {
    // The result truncates toward zero: level 50 of scale 200 gives 5000/200 = 25, and level 1 of
    // scale 3 gives 33.
    return (
        (intent.getIntExtra("level", -1) * 100).toFloat() / intent.getIntExtra(
            "scale",
            -1,
        )
    ).toInt()
  }
}
