package koin.inject

import kotlin.LazyThreadSafetyMode

import org.koin.core.context.GlobalContext

object LazyInject {

    /**
     * Resolution runs once, under a lock, on first access; later reads return the cached instance.
     */
    @JvmStatic
    @JvmOverloads
    fun <T> inject(clazz: Class<*>): Lazy<T> = lazyInject(clazz)

    /**
     * Resolves the instance of [clazz] from the root scope of the global Koin context on first access.
     */
    fun <T> lazyInject(clazz: Class<*>): Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        GlobalContext.get().scopeRegistry.rootScope.get<T>(clazz.kotlin, null, null)
    }
}
