/*
 * Returns the fixed text "init"; one shared instance is kept.
 */
package app.di

class InitMessage : Function0<String> {
    override fun invoke(): String {
        return "init"
    }

    companion object {
        val instance: InitMessage = InitMessage()
    }
}
