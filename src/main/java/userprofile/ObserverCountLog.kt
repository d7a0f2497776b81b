/*
 * Builds, only when invoked, a debug message telling whether the repository's profiles subject
 * currently has any observers.
 */
package userprofile

class ObserverCountLog(
    private val owner: UserProfileRepository
) : Function0<String> {

    override fun invoke(): String {
        return StringBuilder()
            .append("updateUserProfiles hasObservers=")
            .append(owner.profilesSubject.hasObservers())
            .toString()
    }
}
