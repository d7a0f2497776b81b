package app.analytics

import android.os.Build
import java.util.regex.Pattern

object AutoTagLogger {
    @JvmStatic
    fun debug(message: () -> String): Int {
        return debug(
            tag = callerTag(),
            message = message,
        )
    }

    fun debug(
        tag: String,
        message: () -> String,
    ): Int {
        return Logger2.debug(tag, message())
    }

    @JvmStatic
    fun warn(message: () -> String): Int {
        return warn(
            tag = callerTag(),
            message = message,
        )
    }

    fun warn(
        tag: String,
        message: () -> String,
    ): Int {
        return Logger2.warn(tag, message())
    }

    @JvmStatic
    fun info(message: () -> String): Int {
        return info(
            tag = callerTag(),
            message = message,
        )
    }

    fun info(
        tag: String,
        message: () -> String,
    ): Int {
        return Logger2.info(tag, message())
    }

    fun verbose(
        tag: String,
        message: () -> String,
    ): Int {
        return Logger2.verbose(tag, message())
    }

    @JvmStatic
    fun verbose(message: () -> String): Int {
        return verbose(
            tag = callerTag(),
            message = message,
        )
    }

    fun error(
        tag: String,
        message: () -> String,
    ): Int {
        return Logger2.error(tag, message())
    }

    @JvmStatic
    fun error(message: () -> String): Int {
        return error(
            tag = callerTag(),
            message = message,
        )
    }

    @JvmStatic
    fun wtf(message: () -> String): Int {
        return Logger2.wtf(callerTag(), message())
    }

    // Simple class name of the code that called the logging method
    fun callerTag(): String {
        val pUnused = Pattern.compile("(\\$\\d+)+$")
        // Index 2 skips callerTag and the logging method, so it must be called directly from a
        // method whose caller is the code being tagged.
        var tag = Throwable().stackTrace[2].className
        val m4 = pUnused.matcher(tag)
        // Strips suffixes like $1$2 left by lambdas and anonymous classes.
        if (m4.find()) {
            tag = m4.replaceAll("")
        }
        tag = tag.substring(tag.lastIndexOf('.') + 1)
        // Logcat before API 24 rejects tags longer than 23 characters.
        if (tag.length > 23 &&
            Build
                .VERSION
                .SDK_INT < 24
        ) {
            tag = tag.substring(0, 23)
        }
        return tag
    }
}
