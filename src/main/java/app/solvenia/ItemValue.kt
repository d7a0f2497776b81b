/*
 * An immutable row value holding a title resource, optional text and a state. equals and hashCode
 * compare all three fields, so rows with the same values collapse in hash-based collections.
 */
package app.solvenia

class ItemValue(val title: Int, val text: String?, val state: ItemSource.ItemState) {
    override fun toString(): String {
        return "ItemValue(title=${title}, text=$text, state=$state)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ItemValue) return false

        if (title != other.title) return false
        if (text != other.text) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title
        // Null text adds 0 to the hash, which matches equals treating two null texts as equal.
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + state.hashCode()
        return result
    }

}
