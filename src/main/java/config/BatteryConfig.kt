package config

/**
 * Battery levels (percent) that raise the battery warning and the battery alarm, and whether
 * charging switches the check off.
 */
class BatteryConfig(
    val warningLevel: Int,
    val alarmLevel: Int,
    val disableOnCharging: Boolean,
)
