package app.ptt4

import unnamed.LogBuilder

class LogRefreshPtt : kotlin.jvm.functions.Function0<String> {
    /**
     * Always true, so the message always reads "refreshPtt ui=true".
     */
    val ui: Boolean = true

    override fun invoke(): String {
        return (LogBuilder.create("refreshPtt ui=")
            .append(this.ui)
            .toString())
    }

}
