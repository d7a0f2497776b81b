/*
 * Singleton supplier of the fixed debug text logged for a data bind.
 */
package features.videostreams.capture

object BindDataMessage: () -> String
{
    override fun invoke(): String {
        return "bindData"
    }
}
