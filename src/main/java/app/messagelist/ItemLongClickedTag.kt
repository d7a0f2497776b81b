package app.messagelist

/**
 * Fixed log text; a single instance serves because it holds no state.
 */
private object ItemLongClickedTag : () -> Any? {
    override fun invoke() = "onItemLongClicked"
}
