package app.di

/**
 * Returns the constant label setupTopScreen each time it is invoked.
 */
private object TopScreenLabel : () -> String {
    override fun invoke(): String {
        return "setupTopScreen"
    }
}
