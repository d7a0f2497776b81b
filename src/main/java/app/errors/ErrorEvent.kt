package app.errors

/**
 * An error a screen shows to the user. Screens pick their text by exceptionName(): the message of a
 * plain Exception that carries one (a server refusal the repository wraps: its message names the
 * server's exception), else the simple class name of the cause ("NoException" when there is none).
 */
open class ErrorEvent(val throwable: Throwable?) {
    val message: String?
        get() = throwable?.message

    /** The error behind the event ([throwable]), as the bind-view log names it. */
    val cause: Throwable?
        get() = throwable

    open fun exceptionName(): String =
        throwable?.takeIf { it.javaClass == Exception::class.java }?.message ?: throwable?.javaClass?.simpleName ?: "NoException"

    override fun toString(): String = "${javaClass.simpleName}(${exceptionName()}: $message)"
}
