/*
 * Supplies the fixed debug text that NoAnswerToast logs before each no-answer toast.
 */
package calrovel

internal object EnableNoAnswerLog : () -> String {
    override fun invoke(): String = "enable notifyAboutNoAnswerCall"
}
