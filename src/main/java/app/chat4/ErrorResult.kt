/*
 * Two stateless ChatError outcomes, Retry and Abort, usable in exhaustive when checks.
 */
package app.chat4

public sealed class ErrorResult : ChatError {
    public object Retry : ErrorResult()

    public object Abort : ErrorResult()
}
