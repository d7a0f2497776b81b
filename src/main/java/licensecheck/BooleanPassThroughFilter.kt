package licensecheck

/**
 * Used in Rx filter to pass all elements that are true.
 */
internal object BooleanPassThroughFilter : Function1<Boolean, Boolean> {
    /**
     * Identity predicate: only true values pass the filter.
     */
    override fun invoke(value: Boolean): Boolean = value
}
