/*
 * Supplies the fixed warning logged when the engine's language could not be set.
 */
package clients

object LanguageNotSetLog : () -> String {
    override fun invoke(): String {
        return "onInit: language not set"
    }
}
