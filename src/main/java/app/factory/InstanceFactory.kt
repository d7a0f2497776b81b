package app.factory

/**
 * Makes a new instance on each call.
 */
interface InstanceFactory<T> {
    fun create(): T
}
