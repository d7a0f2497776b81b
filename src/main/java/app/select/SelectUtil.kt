@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.select

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.selects.SelectBuilder
import kotlinx.coroutines.selects.onTimeout
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.internal.readPolymorphicJson

/**
 * Registers a timeout clause on this select, running [block] when the clause is selected.
 * @param timeMillis timeout to wait, in milliseconds.
 * @param block block of code to execute.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <R : Any> SelectBuilder<R>.selectOnTimeout(timeMillis: Long, block: suspend () -> R) {
    // block runs only if this clause wins the select.
    onTimeout(timeMillis, block)
}

/**
 * Decodes [element] with [deserializer], using [discriminator] as the class discriminator key.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Json.decodePolymorphic(discriminator: String, element: JsonObject, deserializer: DeserializationStrategy<*>): T =
    readPolymorphicJson(discriminator, element, deserializer) as T

/**
 * Returns [loader], or the system class loader when [loader] is null.
 */
fun systemLoaderOrDefault(loader: ClassLoader?): ClassLoader = loader
    ?: ClassLoader.getSystemClassLoader()
