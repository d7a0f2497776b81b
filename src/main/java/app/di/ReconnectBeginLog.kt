/*
 * Returns the constant message "reconnect begin" each time it is invoked.
 */
package app.di

class ReconnectBeginLog : Function0<String> {
    override operator fun invoke(): String {
        return "reconnect begin"
    }
}
