/*
 * A module-internal Function0 that always returns the constant text "onCreate skip" as a lazy
 * String supplier.
 */
package app.diag

internal object SkipOnCreateLog : Function0<String> {
    override fun invoke(): String = "onCreate skip"
}
