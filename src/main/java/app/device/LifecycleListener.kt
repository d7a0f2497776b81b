/*
 * Contract for objects that are attached to and detached from a Context.
 */
package app.device

import android.content.Context

interface LifecycleListener {
    fun attach(context: Context)
    fun detach(context: Context)
}
