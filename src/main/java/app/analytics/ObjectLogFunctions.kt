package app.analytics

/*
 * Log lines written on behalf of an object: each logs under the class name of its receiver.
 */

/** Logs [message] at debug level under the class of this object. */
fun Any.debug(message: String): Int = AutoTagLogger.debug(tag = javaClass.simpleName) { message }

/** Logs [message] at info level under the class of this object. */
fun Any.info(message: String): Int = AutoTagLogger.info(tag = javaClass.simpleName) { message }
