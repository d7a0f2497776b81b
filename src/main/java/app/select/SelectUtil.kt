package app.select

import nr.b_2
import nr.c_2
import nr.d_2
import nr.h_2
import nr.j_2
import vr.a_2
import vr.z_2
import wr.a0_2
import wr.t_2

/**
 * Registers a timeout clause on this select, running [block] when the clause is selected.
 * @param timeMillis timeout to wait, in milliseconds.
 * @param block block of code to execute.
 */
@Suppress("UNCHECKED_CAST")
fun <R : Any> d_2.selectOnTimeout(timeMillis: Long, block: suspend () -> R) {
    // The timeout is wrapped in c_2 so the select can treat it as a clause object alongside the
    // other registered clauses.
    val timeout = c_2(timeMillis)
    val registration = b_2.a as Function3<Any, Any?, Any?, Unit>
    val select = this as h_2
    // The false flag and the trailing null are passed through to j unchanged; block runs only if
    // this clause wins the select.
    select.j(select.a_2(timeout, registration, j_2.a.a, j_2.e, block, null), false)
}

/**
 * Decodes [element] with [deserializer], using [discriminator] as the class discriminator key.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> a_2.decodePolymorphic(discriminator: String, element: z_2, deserializer: qr.a_2): T =
    a0_2.b(t_2(this, element, discriminator, deserializer.a()), deserializer) as T

/**
 * Returns [loader], or the system class loader when [loader] is null.
 */
fun systemLoaderOrDefault(loader: ClassLoader?): ClassLoader = loader
    ?: ClassLoader.getSystemClassLoader()
