package app.messagelist

class UserConfigLog(private val message: Int?) : kotlin.jvm.functions.Function0<String> {
    /**
     * A null message id prints as "null".
     */
    override fun invoke() = "listenUserConfigUpdate msg=$message"
}
