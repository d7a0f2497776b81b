/*
 * A Koin qualifier keyed by a class's full name. Two ClassKeys are equal and hash alike when their
 * names match, and value returns that name.
 */
package keys

import org.koin.ext.getFullName
import kotlin.reflect.KClass

/**
 * KClass impl.
 */
class ClassKey(val kClass: KClass<*>) : Key {

    val className = kClass.getFullName()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as ClassKey

        if (className != other.className) return false

        return true
    }

    override fun hashCode() = className.hashCode()

    override fun toString() = "q:'$className'"

    override val value: String
        get() = className
}
