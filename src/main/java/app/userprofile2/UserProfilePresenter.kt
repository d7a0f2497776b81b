/*
 * Connects a ProfileEventListener to one profile page and to menu actions. bind opens two
 * subscriptions. The first relays items passed to dispatch through a PublishSubject to
 * view.onError on the main thread. The second combines the profile fetched with offset and limit
 * with the schema, then reports its role and selected status through onDataChanged. Both are tied
 * to the view with untilDetached and registered through setDisposer, and both log and report
 * errors.
 */
package app.userprofile2

import android.annotation.SuppressLint
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.profile.avatar.ProfileEventListener
import app.userprofile.model.ProfileItem
import app.context.FeatureMenuItem
import app.profile2.ProfileConverter
import app.util.ViewPresenter
import app.diff2.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import userprofile.UserProfileApi
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema

class UserProfilePresenter(
    private val profileRepository: UserProfileApi,
    private val profileMapper: ProfileConverter,
    private val offset: Int,
    private val limit: Int,
    private val schedulerProvider: SchedulerProvider,
) : ViewPresenter<ProfileEventListener>(), UserProfileContract {
    /**
     * A PublishSubject replays nothing, so actions dispatched before bind subscribes are lost.
     */
    private val actions = PublishSubject.create<FeatureMenuItem>()

    @SuppressLint("CheckResult")
    override fun bind(view: ProfileEventListener) {
        actions
            .compose(untilDetached(view))
            .subscribeOn(schedulerProvider.computation2())
            .observeOn(schedulerProvider.mainThread())
            .subscribe({ action ->
                view.onError(action)
            }, { throwable ->
                AutoTagLogger.error { "Failed to navigate to user profile: $throwable" }
                SilentCrashHandler(throwable)
            })
            .let { setDisposer(it) }

        // The profile is mapped again whenever either source emits. distinctUntilChanged drops a
        // mapped profile equal to the previous one before any thread hop.
        Observable.combineLatest(
            profileRepository.getProfile(offset, limit),
            profileRepository.getSchema(),
            BiFunction { userProfile: UserProfile, userSchema: UserProfileSchema ->
                profileMapper.toProfile(userSchema, userProfile)
            }
        )
            .distinctUntilChanged()
            .subscribeOn(schedulerProvider.computation2())
            .observeOn(schedulerProvider.mainThread())
            .compose(untilDetached(view))
            .subscribe({ profile ->
                val status = profile.statuses
                    .find { it.selected }?.status ?: ProfileItem.emptyStatus
                // When no status is flagged selected, the view receives ProfileItem.emptyStatus.
                view.onDataChanged(profile.role, status)
            }, { throwable ->
                AutoTagLogger.error { "Failed to populate profile status: $throwable" }
                SilentCrashHandler(throwable)
            })
            .let { setDisposer(it) }
    }

    override fun unbind(view: ProfileEventListener) = unbindView(view)

    /**
     * Pushes the item into actions, and it reaches the view only while a bind subscription is
     * active.
     */
    override fun dispatch(action: FeatureMenuItem) {
        actions.onNext(action)
    }
}
