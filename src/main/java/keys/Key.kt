package keys

/**
 * Immutable key of key value object
 */
interface Key {

    /**
     * Value of object
     */
    val value: String
}
