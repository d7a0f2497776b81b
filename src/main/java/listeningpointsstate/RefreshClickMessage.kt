package listeningpointsstate

/** Log message: the refresh button of the listening points screen was clicked. */
object RefreshClickMessage : () -> String {
    override fun invoke(): String = "onRefreshClick"
}
