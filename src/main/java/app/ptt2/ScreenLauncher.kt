/*
 * Two screen-opening actions, each started from the given Context.
 */
package app.ptt2

import android.content.Context

interface ScreenLauncher {
    fun openVersionChecker(context: Context)
    fun openTelo300Main(context: Context)
}
