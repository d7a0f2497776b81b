/*
 * Status listener that passes every status list it receives into a PublishSubject. Lists are lost
 * while nothing is subscribed to that subject.
 */
package app.receivers.select

import app.profile.avatar.AvatarItemsListener
import app.userprofile.model.UserListStatusHolder
import io.reactivex.subjects.PublishSubject

class ProfileStatusForwarder(private val subject: PublishSubject<List<UserListStatusHolder>>) :
    AvatarItemsListener {

    override fun onItemsChanged(profileStatuses: List<UserListStatusHolder>) {
        subject.onNext(profileStatuses)
    }
}
