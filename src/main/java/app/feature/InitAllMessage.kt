/*
 * Zero-argument function that always returns "initAll", never null despite its nullable type.
 */
package app.feature

object InitAllMessage : () -> Any? {
    override fun invoke(): Any? {
        return "initAll"
    }
}
