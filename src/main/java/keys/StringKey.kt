/*
 * A Koin qualifier wrapping a string. Equality and hash use only value, and toString returns it
 * unchanged.
 */
package keys

/**
 * String impl.
 */
class StringKey(override val value: String) : Key {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StringKey) {
            return false
        }

        if (value != other.value) {
            return false
        }
        return true
    }

    override fun hashCode() = value.hashCode()

    override fun toString() = value
}
