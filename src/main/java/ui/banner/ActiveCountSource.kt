package ui.banner

/**
 * Accepts a supplier of the active count.
 */
interface ActiveCountSource {
    /**
     * The supplier is stored as a function and may be called again to read the current count.
     */
    fun setCountSupplier(supplier: () -> Int)
}
