package app.util

import androidx.annotation.StringRes

/**
 * Resolves formatted strings from resource ids without needing a Context.
 */
interface StringResolver {
    /**
     * Get the formatted string for resource ID
     */
    fun format(@StringRes formatArg: Int, vararg args: Any?): String
}
