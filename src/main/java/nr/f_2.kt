/*
 * Immutable holder implementing e_2 whose accessor letters differ from its property letters. a()
 * returns b, b() returns d, c() returns c and d() returns a, so take care when changing either
 * side.
 */
package nr

import kotlin.coroutines.CoroutineContext

class f_2<Q>(
    val a: Any?,
    val b: (Any?, SelectInstance<*>, Any?) -> Unit,
    val c: (Any?, Any?, Any?) -> Any?,
    val d: (SelectInstance<*>, Any?, Any?) -> ((Throwable, Any?, CoroutineContext) -> Unit)
) : e_2<Q> {
    override fun a(): (Any?, SelectInstance<*>, Any?) -> Unit = b
    override fun b(): (SelectInstance<*>, Any?, Any?) -> ((Throwable, Any?, CoroutineContext) -> Unit) = d
    override fun c(): (Any?, Any?, Any?) -> Any? = c
    override fun d(): Any? = a
}
