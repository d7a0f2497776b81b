package itempicker

/** An entry of an item picker; entries with the same key are the same entry. */
interface Item {
    fun key(): String
}
