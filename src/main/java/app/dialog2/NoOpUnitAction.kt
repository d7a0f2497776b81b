/*
 * A shared do-nothing callback, passed as onCancelClick by ColorPickerDialog's short constructor.
 */
package app.dialog2

object NoOpUnitAction : () -> Unit {
    override fun invoke() = Unit
}
