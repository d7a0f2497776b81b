package app.ui.adapter

/**
 * Reference to the adapter's item count.
 */
class ItemCountReference(private val adapter: ItemAdapter) : () -> Int {
    /**
     * Reads the size on every call, so it follows later changes to the adapter.
     */
    override fun invoke(): Int = adapter.size
}
