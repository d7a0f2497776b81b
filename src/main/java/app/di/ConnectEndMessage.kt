/*
 * Returns the fixed text "connect end"; one shared instance is kept.
 */
package app.di

class ConnectEndMessage : Function0<String> {
    override fun invoke(): String {
        return "connect end"
    }

    companion object {
        val instance: ConnectEndMessage = ConnectEndMessage()
    }
}
