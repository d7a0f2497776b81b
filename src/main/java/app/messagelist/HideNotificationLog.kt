package app.messagelist

class HideNotificationLog(private val mid: Int) : kotlin.jvm.functions.Function0<String> {
    override fun invoke() = "hideMessageNotification mid=$mid"
}
