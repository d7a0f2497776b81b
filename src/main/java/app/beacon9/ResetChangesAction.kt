/*
 * Singleton supplier whose invocation yields the fixed reset-changes action string.
 */
package app.beacon9

object ResetChangesAction : Function0<String> {
  override operator fun invoke() = "resetChanges"
}
