/*
 * Lazily built log text naming the wrapped receiver's class; invoking it throws unless given a
 * HardwareBroadcastReceiver.
 */
package app.device

class UnregisterReceiversLog(private val receiver: IntentReceiver) : () -> Any {
   override fun invoke() =
      "unregisterBroadcastReceivers ${(receiver as HardwareBroadcastReceiver).receiver.javaClass.simpleName}"
}
