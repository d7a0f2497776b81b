package app.ptt4

import unnamed.LogBuilder

class LogRefreshPtt : () -> String {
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
