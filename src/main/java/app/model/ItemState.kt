package app.model

/**
 * How many receivers the select-all row stands for: none, some or all of them.
 */
enum class ItemState {
  None,
  PartialSelected,
  Selected,
}
