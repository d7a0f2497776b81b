package app.ptt2

import app.di.AppComponentHolder

/**
 * Returns the app component's started value; throws if no component is set yet.
 */
internal object ReadHandleProvider : () -> Any? {
    override fun invoke(): Any? {
        val appComponent = AppComponentHolder.component!!
        val componentStarted = appComponent.started
        return componentStarted
    }
}
