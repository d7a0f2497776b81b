package app.solvenia

/**
 * One entry of the lone-worker settings list: a group with a header and its rows
 * ([ItemListBuilder]) or an empty placeholder ([NullItemSource]).
 */
interface ItemSource {
    /** How a row shows its setting: switched on or off, activated or not, or plain. */
    enum class ItemState {
        ENABLED,
        DISABLED,
        ACTIVE,
        INACTIVE,
        NOT_ACTIVE,
        NOTHING
    }
}
