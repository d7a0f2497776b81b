/*
 * Supplies the fixed debug message logged when the receiver is constructed.
 */
package battery

internal object LevelLog : Function0<String> {
  override fun invoke(): String =
    "currentBatteryLevel secure=true "
}
