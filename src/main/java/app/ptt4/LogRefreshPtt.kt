/*
 * The ui field is always true, so every invoke yields "refreshPtt ui=true".
 */
package app.ptt4

class LogRefreshPtt : () -> String {
    val ui: Boolean = true

    override fun invoke(): String {
        return (StringBuilder("refreshPtt ui=")
            .append(this.ui)
            .toString())
    }

}
