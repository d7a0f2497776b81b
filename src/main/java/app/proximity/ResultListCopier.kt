/*
 * Returns a new list in descending natural order, leaving the input unchanged.
 */
package app.proximity

object ResultListCopier : (List<ScanResultWrapper>) -> List<ScanResultWrapper> {
    override fun invoke(results: List<ScanResultWrapper>): List<ScanResultWrapper> {
        return results.sorted().reversed()
    }
}
