package com.norvivex.flex.app.main.view

import io.reactivex.disposables.Disposable

/**
 * Turns loading on once the request is subscribed, before any result arrives.
 */
class ShowLoadingOnSubscribe(
    private val owner: LoginViewModel
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        owner.loading.m(true)
    }
}
