/*
 * Returns the constant message "disconnect begin" each time it is invoked.
 */
package app.di

class DisconnectBeginLog : Function0<String> {
    override operator fun invoke(): String {
        return "disconnect begin"
    }
}
