package userprofile

import com.google.android.material.internal.a_2

/**
 * Builds the schema-update error message lazily for the debug log.
 */
class UpdateErrorLog2(
    private val error: Throwable
) : Function0<String> {

    override fun invoke(): String {
        val builder = StringBuilder("updateSchema error: ")
        return a_2.a(error, builder)
    }
}
