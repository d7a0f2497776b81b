package app.errors

/**
 * A server URL that cannot be parsed.
 */
class InvalidUriException(cause: Throwable) : RuntimeException(cause)
