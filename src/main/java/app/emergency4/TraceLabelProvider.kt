/*
 * Supplies the fixed text buildUseCaseObservable each time it is invoked.
 */
package app.emergency4

internal object TraceLabelProvider: Function0<String> {
    public override operator fun invoke(): String = "buildUseCaseObservable"
}
