/*
 * Singleton supplier whose invocation yields the fixed beacon-removal action string.
 */
package app.beacon9

object RemoveBeaconAction : Function0<String> {
  override operator fun invoke() = "removeBeacon"
}
