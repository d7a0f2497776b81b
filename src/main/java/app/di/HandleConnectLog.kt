/*
 * Returns the constant message "handleCommand connect" each time it is invoked.
 */
package app.di

class HandleConnectLog : Function0<String> {
    override operator fun invoke(): String {
        return "handleCommand connect"
    }
}
