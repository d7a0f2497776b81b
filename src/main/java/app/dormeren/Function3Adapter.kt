package app.dormeren

import gq.h_2

// Kind 0 combines into a UI state, any other kind into a Triple.
class Function3Adapter(
    val function: Function3<Any?, Any?, Any?, Any?>,
    val kind: Int,
) : h_2 {
    override fun d(first: Any?, second: Any?, third: Any?): Any {
        return if (kind == 0) {
            // A ClassCastException follows if the function returns another type for this kind.
            function(first, second, third) as WelsaFenUiState
        } else {
            function(first, second, third) as Triple<*, *, *>
        }
    }
}
