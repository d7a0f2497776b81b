package app.ambient

class FunctionConsumer(
    val function: Function1<Any?, Any?>,
    // Identifies the call site that created this wrapper; every variant forwards to [function].
    val variant: Int,
) : gq.g_2<Any?>, gq.q_2<Any?> {

    /**
     * Throws ClassCastException if the function does not return a Boolean.
     */
    override fun a(value: Any?): Boolean = function.invoke(value) as Boolean

    override fun accept(value: Any?) {
        function.invoke(value)
    }
}
