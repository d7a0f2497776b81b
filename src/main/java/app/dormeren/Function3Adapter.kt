package app.dormeren


// Kind 0 combines into a UI state, any other kind into a Triple.
class Function3Adapter(
    val function: Function3<Any?, Any?, Any?, Any?>,
    val kind: Int,
) : io.reactivex.functions.Function3<Any?, Any?, Any?, Any> {
    override fun apply(first: Any?, second: Any?, third: Any?): Any {
        return if (kind == 0) {
            // A ClassCastException follows if the function returns another type for this kind.
            function(first, second, third) as WelsaFenUiState
        } else {
            function(first, second, third) as Triple<*, *, *>
        }
    }
}
