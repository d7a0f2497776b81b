/*
 * Handles a user click: a position event may start a direct call to the clicked user, while any
 * other event publishes that user, wrapped in an ItemHolder, to the selection subject.
 */
package app.userlist2

import app.groups.ItemHolder
import com.norvivex.flex.features.user_list.presentation.UserListViewModel
import ui.users.UserEvent as ClickEvent
import ui.users.UserPositionEvent
import io.reactivex.rxkotlin.plusAssign

class OnUserItemClickRef(
    private val receiver: UserListViewModel
) : (ClickEvent) -> Unit {

    override fun invoke(event: ClickEvent) {
        if (event is UserPositionEvent) {
            val disposables = receiver.disposables
            // Takes one current-user value, drops it unless ClickFilter accepts the event, and
            // swaps in the clicked user, so at most one call is attempted per click.
            val observable = receiver.userManager
                .observeCurrentUser()
                .firstElement()
                .toObservable()
                .filter(ClickFilter(receiver, event)::invoke)
                .map { event.user }
            val subscription = observable.subscribe(
                PlaceDirectCallRef(receiver)::invoke,
                LogThrowable3::invoke
            )
            disposables.plusAssign(subscription)
        } else {
            receiver.selectionSubject.onNext(ItemHolder(event.user))
        }
    }
}
