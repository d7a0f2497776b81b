package app.ambient

/**
 * One kind of user-action journal entry (a missed or offline call of a call type): the type string
 * the server sends, the icon of its history row, the icon of its notification and its title.
 */
abstract class CallHandlerRef(
    val type: String,
    val drawable: Int,
    val notificationIcon: Int,
    val titleRes: Int,
) {
    /** The type string, as the history rows store it (HistoryType.userActionType). */
    val label: String
        get() = type
}
