/*
 * Returns a class's JVM name, cached per class in one shared concurrent map.
 */
package jvmname

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

private val cache: ConcurrentHashMap<KClass<*>, String> = ConcurrentHashMap()

fun KClass<*>.getJvmName(): String {
    return cache[this] ?: java.name.also { cache[this] = it }
}
