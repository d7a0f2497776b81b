/*
 * Subscribe callback that sets the view model's loading flag. Because it uses postValue, it works
 * from any thread.
 */
package com.norvivex.flex.app.main.view

import io.reactivex.disposables.Disposable

class ShowLoadingOnSubscribe(
    private val owner: ConnectionViewModel
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        owner.loading.postValue(true)
    }
}
