/*
 * Forwards each message wrapper it receives to the fragment's showNotification method.
 */
package app.beacon.map

import app.beacon9.ToastMessage as StringResWrapper

internal class ShowNotificationFunction(
  private val receiver: BeldaRixFragment
) : (StringResWrapper) -> Unit {

  override fun invoke(value: StringResWrapper) {
    receiver.showNotification(value)
  }
}
