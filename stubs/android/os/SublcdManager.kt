package android.os

/**
 * Stand-in for SublcdManager of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class SublcdManager {
    open fun registerEvent(context: android.content.Context) {}
    open fun clearContentArea(context: android.content.Context, refresh: Boolean) {}
    open fun drawText(context: android.content.Context, x: Int, y: Int, width: Int, height: Int, textSize: Int, text: String,
                      color: Int, align: Int, flags: Int) {}
}
