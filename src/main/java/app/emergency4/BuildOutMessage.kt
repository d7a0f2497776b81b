/*
 * Supplies the fixed text given to a debug log call that takes a supplier.
 */
package app.emergency4

object BuildOutMessage : () -> String {
    override fun invoke() = "buildUseCaseObservable"
}
