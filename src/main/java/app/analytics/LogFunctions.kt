package app.analytics

/*
 * Short forms of AutoTagLogger for code that logs without naming the logger; each logs under the
 * class of its caller.
 */

fun debug(message: () -> Any?): Int = AutoTagLogger.debug(tag = AutoTagLogger.callerTag(), message = message)

fun debug(tag: String, message: () -> Any?): Int = AutoTagLogger.debug(tag = tag, message = message)

fun verbose(message: () -> Any?): Int = AutoTagLogger.verbose(tag = AutoTagLogger.callerTag(), message = message)

fun verbose(tag: String, message: () -> Any?): Int = AutoTagLogger.verbose(tag = tag, message = message)

fun warn(message: () -> Any?): Int = AutoTagLogger.warn(tag = AutoTagLogger.callerTag(), message = message)

fun logDebug(message: () -> Any?): Int = AutoTagLogger.debug(tag = AutoTagLogger.callerTag(), message = message)

fun logError(message: () -> Any?): Int = AutoTagLogger.error(tag = AutoTagLogger.callerTag(), message = message)

fun info(message: () -> Any?): Int = AutoTagLogger.info(tag = AutoTagLogger.callerTag(), message = message)

fun logd(message: () -> Any?): Int = AutoTagLogger.debug(tag = AutoTagLogger.callerTag(), message = message)

fun logv(message: () -> Any?): Int = AutoTagLogger.verbose(tag = AutoTagLogger.callerTag(), message = message)

fun v(message: () -> Any?): Int = AutoTagLogger.verbose(tag = AutoTagLogger.callerTag(), message = message)

fun logW(message: () -> Any?): Int = AutoTagLogger.warn(tag = AutoTagLogger.callerTag(), message = message)

/** The tagged log line of a call session. */
fun tlog(message: () -> Any?): Int = AutoTagLogger.debug(tag = AutoTagLogger.callerTag(), message = message)
