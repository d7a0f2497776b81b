package keys

import org.koin.core.qualifier.Qualifier

/**
 * Immutable key of key value object
 */
interface Key : Qualifier {

    /**
     * Value of object
     */
    override val value: String
}
