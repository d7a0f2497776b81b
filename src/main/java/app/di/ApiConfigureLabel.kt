/*
 * Function object that returns the constant text sendApiConfigureBroadcast on every call.
 */
package app.di

private object ApiConfigureLabel : () -> String {
    override fun invoke(): String {
        return "sendApiConfigureBroadcast"
    }
}
