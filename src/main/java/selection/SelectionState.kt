package selection

/**
 * How much of a group of selectable items is selected: none, some, or all of them.
 */
enum class SelectionState {
    NONE,
    SOME,
    ALL,
}
