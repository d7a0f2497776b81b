package app.pelletia

import adapters.FunctionAdapter
import function.MapFunction

class TokenSwitchMapper(
    private val service: WelsaFenRepository, private val value: String?
) : MapFunction<String, Any?> {
    override fun apply(token: String): Any? {
        // value must be non-null here or apply throws NullPointerException; a null api instead
        // yields null without touching value.
        return service.api?.getListeningPoints(token, value!!)?.switchMap(
            FunctionAdapter(WelsaFenRepository.ListeningPointsMapper, 1)
        )
    }
}
