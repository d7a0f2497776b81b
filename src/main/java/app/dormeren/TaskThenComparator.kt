/*
 * Breaks ties from the wrapped comparator by ascending task title; both items must be
 * WelsaFenTodoTaskUiModel or the cast throws.
 */
package app.dormeren

class TaskThenComparator<T>(
    val comparator: java.util.Comparator<T>,
) : java.util.Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val primary = comparator.compare(a, b)
        if (primary != 0) return primary
        return compareValues((a as WelsaFenTodoTaskUiModel).task.title, (b as WelsaFenTodoTaskUiModel).task.title)
    }
}
