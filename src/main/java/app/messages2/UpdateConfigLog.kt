/*
 * Lazy debug text with the option key and its new integer value.
 */
package app.messages2

class UpdateConfigLog(private val params: ObserveIdsUseCase.IdParams,
private val value:Int) : () -> String{
    override fun invoke(): String {
        return "configUpdate option=${params.key} value=$value"
    }

}
