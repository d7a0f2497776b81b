/*
 * Feeds an AvatarItemsListener a list of per-user status rows built from all profiles and the
 * profile schema. bind combines the two repository streams, maps each profile through both mappers
 * into a UserListStatusHolder, and delivers the list on the main thread. Failures are logged and
 * passed to SilentCrashHandler. The subscription is tied to the view through untilDetached and
 * handed to setDisposer, and unbind delegates to unbindView.
 */
package app.userprofile2

import android.annotation.SuppressLint
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.profile.avatar.AvatarItemsListener
import app.util.ViewPresenter
import app.diff2.SchedulerProvider
import app.profile2.ProfileConverter
import app.profile2.UserProfileMapper
import app.userprofile.model.ProfileItem
import app.userprofile.model.UserListStatusHolder
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import userprofile.UserProfileApi
import userprofile.UserProfileRepository
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema

class ProfileStatusPresenter(
    private val profileRepository: UserProfileApi,
    private val profileMapper: ProfileConverter,
    private val statusMapper: UserProfileMapper,
    private val schedulerProvider: SchedulerProvider,
) : ViewPresenter<AvatarItemsListener>(), ProfileStatusContract {
    @SuppressLint("CheckResult")
    override fun bind(view: AvatarItemsListener) {
        // Once both sources have emitted, combineLatest rebuilds the whole list whenever either
        // one emits. While the schema equals the empty schema, the view gets an empty list.
        Observable.combineLatest(
            profileRepository.getAllProfiles(),
            profileRepository.getSchema(),
            BiFunction { userProfiles: List<UserProfile>, userSchema: UserProfileSchema ->
                if (userSchema != UserProfileRepository.emptySchema) {
                    // Rows are sorted by userId, so profiles 7 and 3 arrive as 3 then 7.
                    userProfiles.map { profile ->
                        val profileModel = profileMapper.toProfile(userSchema, profile)
                        val avatar = statusMapper.mapToProfile(userSchema, profile, false)
                        // The selected status is the first status flagged selected, falling back
                        // to ProfileItem.emptyStatus when none is.
                        UserListStatusHolder(
                            userId = profile.userId,
                            selectedRole = profileModel.role,
                            selectedStatus = profileModel.statuses.find { it.selected }?.status ?: ProfileItem.emptyStatus,
                            backgroundColor = avatar.backgroundColor,
                            textColor = avatar.textColor,
                            avatarBase64 = avatar.avatarBase64
                        )
                    }.sortedBy { it.userId }
                } else emptyList()
            }
        )
            .subscribeOn(schedulerProvider.computation2())
            .observeOn(schedulerProvider.mainThread())
            .compose(untilDetached(view))
            .distinctUntilChanged()
            .subscribe({ statuses ->
                view.onItemsChanged(statuses)
            }, { throwable ->
                AutoTagLogger.error { "Failed to populate profile status: $throwable" }
                SilentCrashHandler(throwable)
            })
            .let { setDisposer(it) }
    }

    override fun unbind(view: AvatarItemsListener) = unbindView(view)
}
