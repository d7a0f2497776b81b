/*
 * Lazily built log text naming the receiver's own class, so any IntentReceiver is accepted.
 */
package app.device

class SelectReceiversLog(private val receiver: IntentReceiver) : () -> Any {
   override fun invoke() =
      "selectBroadcastReceivers ${receiver.javaClass.simpleName}"
}
