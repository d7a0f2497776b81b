package app.chat

import app.analytics.AutoTagLogger

object LogErrorAction : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        AutoTagLogger.warn { "$it" }
    }
}
