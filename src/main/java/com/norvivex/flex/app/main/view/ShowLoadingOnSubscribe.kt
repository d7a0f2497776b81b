package com.norvivex.flex.app.main.view

/**
 * Turns loading on once the request is subscribed, before any result arrives.
 */
class ShowLoadingOnSubscribe(
    private val owner: LoginViewModel
) : (fq.b_2) -> Unit {
    override fun invoke(disposable: fq.b_2) {
        owner.loading.m(true)
    }
}
