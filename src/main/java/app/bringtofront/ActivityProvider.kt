/*
 * Declares a source of an Activity that may be null.
 */
package app.bringtofront

import android.app.Activity

interface ActivityProvider {
    val activity: Activity?
}
