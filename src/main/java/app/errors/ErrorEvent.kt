package app.errors

/**
 * An error a screen shows to the user. Screens pick their text by exceptionName(), the simple
 * class name of the cause ("NoException" when there is none).
 */
open class ErrorEvent(val throwable: Throwable?) {
    val message: String?
        get() = throwable?.message

    open fun exceptionName(): String = throwable?.javaClass?.simpleName ?: "NoException"

    override fun toString(): String = "${javaClass.simpleName}(${exceptionName()}: $message)"
}
