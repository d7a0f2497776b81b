package app.result

/**
 * A failed outcome that carries the [Throwable] behind it; error callbacks build one for an error
 * they report and go no further.
 */
class ErrorResult(val throwable: Throwable) : ResultError
