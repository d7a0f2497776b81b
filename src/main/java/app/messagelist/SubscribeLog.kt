package app.messagelist

object SubscribeLog : () -> String {
    /**
     * A constant log tag for the update subscription.
     */
    override fun invoke(): String = "listenUpdateMessage.subscribe"
}
