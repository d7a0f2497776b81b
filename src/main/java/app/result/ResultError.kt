package app.result

/**
 * Marker for the error side of a [Result2]; ChatError and the error message resolvers build on it.
 */
interface ResultError
