/*
 * Returns the constant message "reconnect end" each time it is invoked.
 */
package app.di

class ReconnectEndLog : Function0<String> {
    override operator fun invoke(): String {
        return "reconnect end"
    }
}
