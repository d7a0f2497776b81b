/*
 * Supplies the fixed debug message logged just before the battery alarm is sent.
 */
package battery

internal object AlarmLog : Function0<String> {
  override fun invoke(): String = "sendAlarm"
}
