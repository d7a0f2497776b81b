package util

/**
 * Builds the names of preference keys that are numbered, such as the end-to-end encryption flags
 * of a talk group.
 */
object StoreKeys {
    fun groupPtt(group: Int): String = "e2ee_group$group"
}
