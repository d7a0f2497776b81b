/*
 * Identity over shortcut lists that returns the same list instance. It works as a Kotlin function
 * and as an RxJava Function, so concatMapIterable can flatten each list into single entries.
 */
package app.shortcut.sync

import app.ranking.SortableEntry

internal object ListPassthrough : (List<SortableEntry>) -> List<SortableEntry>,
    io.reactivex.functions.Function<List<SortableEntry>, Iterable<SortableEntry>> {
    override fun invoke(list: List<SortableEntry>): List<SortableEntry> = list

    /** The same identity, in the form concatMapIterable takes. */
    override fun apply(list: List<SortableEntry>): Iterable<SortableEntry> = list
}
