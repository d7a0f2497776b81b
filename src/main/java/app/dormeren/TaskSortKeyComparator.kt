package app.dormeren

// Sorts by priority in descending order.
class TaskSortKeyComparator<T> : java.util.Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val value1 = (a as WelsaFenTodoTaskUiModel).task.priority
        val value2 = (b as WelsaFenTodoTaskUiModel).task.priority
        // Arguments are swapped, so a larger priority comes first.
        return compareValues(value2, value1)
    }
}
