/*
 * Supplies the app component's started flag; !! throws NullPointerException while component is
 * null.
 */
package app.ptt2

import app.di.AppComponentHolder

internal object ReadHandleProvider : () -> Boolean {
    override fun invoke(): Boolean {
        val appComponent = AppComponentHolder.component!!
        return appComponent.started
    }
}
