package userprofile

import unnamed.ExceptionFormatter

/**
 * Lazy error log. Formatting is delegated to ExceptionFormatter.
 */
class UpdateErrorLog(val error: Throwable?) : Function0<Any?> {
    override fun invoke(): Any? {
        val builder = StringBuilder("updateUserProfiles error: ")
        return ExceptionFormatter.format(
            error, builder
        )
    }
}
