package userprofile

/**
 * Lazy error log. Formatting is delegated to an external helper.
 */
class UpdateErrorLog(val error: Throwable?) : Function0<Any?> {
    override fun invoke(): Any? {
        val builder = StringBuilder("updateUserProfiles error: ")
        return com.google.android.material.internal.a_2.a(
            error, builder
        )
    }
}
