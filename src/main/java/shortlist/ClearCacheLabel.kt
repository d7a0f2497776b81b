/*
 * Message supplier that always returns the text clearCache.
 */
package shortlist

object ClearCacheLabel : () -> String {
    override fun invoke() = "clearCache"
}
