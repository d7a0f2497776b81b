package logging

/** Drops an error that ends a stream whose failure needs no handling. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun Ignore(e: Throwable) = Unit
