package app.ui.adapter

/**
 * Builds the bindBasic message with the title.
 */
class BindBasicTitleLambda(private val title: CharSequence) : () -> String {
    /**
     * The title is appended as given, with no formatting.
     */
    override fun invoke(): String =
        StringBuilder("bindBasic title=")
            .append(title)
            .toString()
}
