package app.userlist2

import app.provider.UserManager
import com.norvivex.flex.common.data.SettingsRepository
import com.norvivex.flex.service.model.User

/**
 * Maps a sort type to the UserManager's comparator for users.
 */
class ComparatorRef(
    private val receiver: UserManager
) : (SettingsRepository.ListSortType) -> Comparator<User> {

    override fun invoke(sortType: SettingsRepository.ListSortType): Comparator<User> =
        receiver.getComparator(sortType)
}
