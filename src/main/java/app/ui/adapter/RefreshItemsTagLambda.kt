package app.ui.adapter

/**
 * Supplies the message "refreshItems".
 */
object RefreshItemsTagLambda : () -> String {
    /**
     * Fixed text that captures no state, so one shared object is enough.
     */
    override fun invoke(): String = "refreshItems"
}
