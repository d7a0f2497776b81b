/*
 * Builds a log line when invoked from the state's data-class string, which lists every field.
 */
package app.receivers.select

class SubscribeStateMessage(val state: SelectMultipleReceiversState) :
    Function0<String> {

    override fun invoke(): kotlin.String = buildString {
        append("subscribeOnDataUpdates: state=")
    .append(state)
    }
}
