/*
 * Supplies the fixed debug text that BusyCallToast logs before each busy-call toast.
 */
package calrovel

internal object EnableBusyCallLog : () -> String {
    override fun invoke(): String = "enable notifyAboutBusyCall"
}
