package app.util

import io.reactivex.ObservableTransformer

/**
 * A transformer that keeps the item type, such as the lifecycle binding of BaseCallPresenter.
 */
interface SameTypeTransformer<T> : ObservableTransformer<T, T>
