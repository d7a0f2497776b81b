package app.callrequest2

/**
 * The call request tile as the presenter drives it; the Int arguments are a priority, a string
 * resource id (showError) or a view type.
 */
interface CallRequestView {
    fun setSendingProgressVisible(z: Boolean)
    fun showUpdateCallRequest(i: Int)
    fun setIconRes(iconRes: Int) = showUpdateCallRequest(iconRes)
    fun showError(i: Int)
    fun setTitleRes(titleRes: Int) = showError(titleRes)
    fun showEmptyCallRequest(i: Int)
    fun setBackgroundRes(backgroundRes: Int) = showEmptyCallRequest(backgroundRes)
    fun setViewType(i: Int)
    fun showExistsCallRequest(i: Int)
    fun setTintRes(tintRes: Int) = showExistsCallRequest(tintRes)
}
