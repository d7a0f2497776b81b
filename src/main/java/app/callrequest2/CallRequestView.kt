package app.callrequest2

/**
 * The call request tile as the presenter drives it; the Int arguments are a priority, a string
 * resource id (showError) or a view type.
 */
interface CallRequestView {
    fun setSendingProgressVisible(visible: Boolean)
    fun showUpdateCallRequest(priority: Int)
    fun setIconRes(iconRes: Int) = showUpdateCallRequest(iconRes)
    fun showError(messageRes: Int)
    fun setTitleRes(titleRes: Int) = showError(titleRes)
    fun showEmptyCallRequest(priority: Int)
    fun setBackgroundRes(backgroundRes: Int) = showEmptyCallRequest(backgroundRes)
    fun setViewType(viewType: Int)
    fun showExistsCallRequest(priority: Int)
    fun setTintRes(tintRes: Int) = showExistsCallRequest(tintRes)
}
