package app.device

import android.content.Context

/**
 * Screen facts of the device the app runs on.
 */
object DeviceUtils {

    /** True on a screen whose smallest side is at least 600 dp, the usual tablet size. */
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
}
