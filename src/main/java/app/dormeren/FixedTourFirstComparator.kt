package app.dormeren

class FixedTourFirstComparator<T>(
    val comparator: java.util.Comparator<T>,
) : java.util.Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val primary = comparator.compare(a, b)
        if (primary != 0) return primary
        // Arguments are swapped, and false sorts before true, so mandatory tasks come first on a
        // tie.
        return compareValues(
            (b as WelsaFenTodoTaskUiModel).task.mandatory,
            (a as WelsaFenTodoTaskUiModel).task.mandatory,
        )
    }
}
