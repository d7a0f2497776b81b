/*
 * Subscribes the activity to a chat feature's unread count and drops repeated equal values. It
 * then hands each new value on the main thread, through MappedHandler, to InvalidateMenuLambda,
 * which rebuilds the menu. Errors go through FilterAdapter to ErrorReportLambda, and the
 * subscription joins the activity's disposables.
 */
package com.norvivex.flex.app.main.view

import app.chat2.ChatFeature
import app.dispatch2.MappedHandler
import app.adapter.FilterAdapter
import app.domain.ObservableUseCase
import io.reactivex.android.schedulers.AndroidSchedulers

class SubscribeLambda(private val activity: MainDrawerActivity) : (ChatFeature) -> Unit {
    override fun invoke(feature: ChatFeature) {
        activity.disposables.add(
            feature.unreadCountProvider.value
                .execute(ObservableUseCase.NoParams())
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    MappedHandler(InvalidateMenuLambda(activity), 3),
                    FilterAdapter(ErrorReportLambda, 2)
                )
        )
    }
}
