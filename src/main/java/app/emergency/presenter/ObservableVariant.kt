package app.emergency.presenter

import io.reactivex.ObservableSource
import io.reactivex.Observer

// None of the variants emits, completes or fails; subscribing does nothing.
internal sealed class ObservableVariant : ObservableSource<Nothing> {

    /**
     * The when lists every variant, so adding one without a branch here fails to compile.
     */
    override fun subscribe(observer: Observer<in Nothing>) = when (this) {
        COMPLETING -> Unit
        ERROR_ONLY -> Unit
        EMPTY -> Unit
    }

    //region Variants
    object COMPLETING : ObservableVariant()
    /**
     * Despite the names, each variant behaves exactly like EMPTY.
     */
    object ERROR_ONLY : ObservableVariant()
    object EMPTY : ObservableVariant()
    //endregion
}
