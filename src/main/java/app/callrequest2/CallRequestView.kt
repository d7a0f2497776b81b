package app.callrequest2

/**
 * The call request tile as the presenter drives it; the Int arguments are a priority, a string
 * resource id (showError) or a view type.
 */
interface CallRequestView {
    fun setSendingProgressVisible(z: Boolean)
    fun showUpdateCallRequest(i: Int)
    fun showError(i: Int)
    fun showEmptyCallRequest(i: Int)
    fun setViewType(i: Int)
    fun showExistsCallRequest(i: Int)
}
