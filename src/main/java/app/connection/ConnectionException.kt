package app.connection

/** Setting up the REST link's subscriptions failed; [cause] says why. */
class ConnectionException(cause: Throwable) : RuntimeException(cause)
