package app.pelletia

/**
 * Formats a guard tour point as its name and code joined by a colon.
 */
object PointLabelFormatter : (WelsaFenPoint) -> String {
    /**
     * No separator is escaped, so a name containing a colon makes the label ambiguous.
     */
    override fun invoke(p1: WelsaFenPoint): String {
        return "${p1.name}:${p1.id}"
    }
}
