/*
 * Wires the profile status presenter into an Rx stream. The presenter is bound to the forwarder on
 * subscribe and unbound in doFinally, and the stream's Disposable is stored on the view model.
 * Lists flow from the presenter, through the forwarder and the subject, into the view model's
 * BehaviorSubject.
 */
package app.receivers.select

import app.profile.UserProfileFeature
import app.profile.UserProfileInteractor
import app.userprofile.model.UserListStatusHolder
import io.reactivex.subjects.PublishSubject

/**
 * Forwards profile statuses from the user profile presenter to
 * [UserListViewModel2.userStatusesSubject] while subscribed.
 */
class ProfileSubscriptionHandler(private val viewModel: UserListViewModel2) :
    Function1<UserProfileFeature, Unit> {

    override fun invoke(userProfileFeature: UserProfileFeature) {
        // The cast throws if the interactor is another type. A null statusPresenter returns early,
        // so no stream is created and viewModel.disposable is left as it was.
        val presenter = (userProfileFeature.interactor as UserProfileInteractor).statusPresenter?: return
        val subject = PublishSubject.create<List<UserListStatusHolder>>()
        val viewProxy = ProfileStatusForwarder(subject)
        // doFinally also runs on dispose, so disposing the stored Disposable unbinds the
        // presenter. subscribeOn makes the bind happen on the io2 scheduler.
        val disposable = subject
            .doOnSubscribe(
                ProfileStatusConsumer(presenter, viewProxy)
            )
            .doFinally(PresenterRunnable(presenter, viewProxy))
            .subscribeOn(viewModel.schedulers.io2())
            .subscribe(
                ListOnNextReference(viewModel.userStatusesSubject),
                ErrorLogActionC
            )
        viewModel.disposable = disposable
    }
}
