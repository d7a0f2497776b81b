/*
 * Builds debug text only when invoked, letting ThrowableFormatter add the error to an
 * "updateSchema error: " prefix.
 */
package userprofile

import com.google.android.material.internal.ThrowableFormatter

class UpdateErrorLog2(
    private val error: Throwable
) : Function0<String> {

    override fun invoke(): String {
        val builder = StringBuilder("updateSchema error: ")
        return ThrowableFormatter.format(error, builder)
    }
}
