/*
 * Three stateless ChatError outcomes of a subscription: Success, Pending and Timeout.
 */
package app.chat4

public sealed class SubscriptionResult : ChatError {
    public object Success : SubscriptionResult()

    public object Pending : SubscriptionResult()

    public object Timeout : SubscriptionResult()
}
