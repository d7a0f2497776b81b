/*
 * Returns the fixed text "unregisterBlueParrott"; one shared instance is kept in the companion.
 */
package app.di

class UnregisterBlueParrottMessage : Function0<String> {
    override fun invoke(): String {
        return "unregisterBlueParrott"
    }

    companion object {
        val instance: UnregisterBlueParrottMessage = UnregisterBlueParrottMessage()
    }
}
