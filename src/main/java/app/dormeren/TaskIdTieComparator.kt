/*
 * Breaks ties from the wrapped comparator by ascending task id; both items must be
 * WelsaFenTodoTaskUiModel or the cast throws.
 */
package app.dormeren

class TaskIdTieComparator<T>(
    val comparator: java.util.Comparator<T>,
) : java.util.Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val primary = comparator.compare(a, b)
        if (primary != 0) return primary
        return compareValues((a as WelsaFenTodoTaskUiModel).task.id, (b as WelsaFenTodoTaskUiModel).task.id)
    }
}
