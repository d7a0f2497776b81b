package app.callrequest2

/**
 * Setters the presenter uses to push display state; the Int arguments are resource IDs or a view
 * type.
 */
interface CallRequestView {
    fun setSelected(selected: Boolean)
    fun setIconRes(iconRes: Int)
    fun setTitleRes(titleRes: Int)
    fun setBackgroundRes(backgroundRes: Int)
    fun setViewType(viewType: Int)
    fun setTintRes(tintRes: Int)
}
