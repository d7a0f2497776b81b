package app.analytics

import android.os.Build
import java.util.regex.Pattern

object AutoTagLogger {
    @JvmStatic
    fun debug(message: () -> Any?): Int {
        return debug(
            tag = callerTag(),
            message = message,
        )
    }

    fun debug(
        tag: String,
        message: () -> Any?,
    ): Int {
        return Logger2.debug(tag, message().toString())
    }

    /** The same as [debug], under the caller's tag. */
    @JvmStatic
    fun log(message: () -> Any?): Int = debug(tag = callerTag(), message = message)

    /** The same as [debug], under the caller's tag. */
    @JvmStatic
    fun d(message: () -> Any?): Int = debug(tag = callerTag(), message = message)

    /** The same as [warn], under the caller's tag. */
    @JvmStatic
    fun w(message: () -> Any?): Int = warn(tag = callerTag(), message = message)

    /** The same as [info], under the caller's tag. */
    @JvmStatic
    fun i(message: () -> Any?): Int = info(tag = callerTag(), message = message)

    /** The same as [verbose], under the caller's tag. */
    @JvmStatic
    fun v(message: () -> Any?): Int = verbose(tag = callerTag(), message = message)

    /** The same as [error], under the caller's tag. */
    @JvmStatic
    fun e(message: () -> Any?): Int = error(tag = callerTag(), message = message)

    @JvmStatic
    fun warn(message: () -> Any?): Int {
        return warn(
            tag = callerTag(),
            message = message,
        )
    }

    fun warn(
        tag: String,
        message: () -> Any?,
    ): Int {
        return Logger2.warn(tag, message().toString())
    }

    @JvmStatic
    fun info(message: () -> Any?): Int {
        return info(
            tag = callerTag(),
            message = message,
        )
    }

    fun info(
        tag: String,
        message: () -> Any?,
    ): Int {
        return Logger2.info(tag, message().toString())
    }

    fun verbose(
        tag: String,
        message: () -> Any?,
    ): Int {
        return Logger2.verbose(tag, message().toString())
    }

    @JvmStatic
    fun verbose(message: () -> Any?): Int {
        return verbose(
            tag = callerTag(),
            message = message,
        )
    }

    fun error(
        tag: String,
        message: () -> Any?,
    ): Int {
        return Logger2.error(tag, message().toString())
    }

    @JvmStatic
    fun error(message: () -> Any?): Int {
        return error(
            tag = callerTag(),
            message = message,
        )
    }

    @JvmStatic
    fun wtf(message: () -> Any?): Int {
        return Logger2.wtf(callerTag(), message().toString())
    }

    // Simple class name of the code that called the logging method
    fun callerTag(): String {
        val anonymousClassPattern = Pattern.compile("(\\$\\d+)+$")
        // Index 2 skips callerTag and the logging method, so it must be called directly from a
        // method whose caller is the code being tagged.
        var tag = Throwable().stackTrace[2].className
        val matcher = anonymousClassPattern.matcher(tag)
        // Strips suffixes like $1$2 left by lambdas and anonymous classes.
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        tag = tag.substring(tag.lastIndexOf('.') + 1)
        // Logcat before API 24 rejects tags longer than 23 characters.
        if (tag.length > 23 &&
            Build
                .VERSION
                .SDK_INT < Build.VERSION_CODES.N
        ) {
            tag = tag.substring(0, 23)
        }
        return tag
    }
}
