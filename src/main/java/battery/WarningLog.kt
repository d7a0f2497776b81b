/*
 * Supplies the fixed debug message logged just before the battery warning is sent.
 */
package battery

internal object WarningLog : Function0<String> {
  override fun invoke(): String = "sendWarning"
}
