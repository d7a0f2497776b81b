/*
 * Lazily built log text naming the wrapped receiver's class; invoking it throws unless given a
 * HardwareBroadcastReceiver.
 */
package app.device

class RegisterReceiversLog(private val receiver: IntentReceiver) : () -> Any {
   override fun invoke() =
      "registerBroadcastReceivers ${(receiver as HardwareBroadcastReceiver).receiver.javaClass.simpleName}"
}
