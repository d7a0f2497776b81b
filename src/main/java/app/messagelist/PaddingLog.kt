/*
 * Builds a log line with the padding value given to onViewCreated.
 */
package app.messagelist

class PaddingLog(private val padding: Boolean?) : () -> String {
    override fun invoke(): String {
        return "onViewCreated padding=$padding"
    }
}
