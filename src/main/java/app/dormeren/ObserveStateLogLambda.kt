/*
 * Builds the observeState log line from the state's string form, only when invoked.
 */
package app.dormeren

class ObserveStateLogLambda(private val state: WelsaFenUiState) : () -> String {

    override fun invoke(): String = buildString {
        append("observeState: state=")
        append(state)
    }

}
