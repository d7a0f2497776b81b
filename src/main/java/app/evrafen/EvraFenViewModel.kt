/*
 * Builds the selection state for a call-target picker and publishes it through stateSubject. The
 * constructor does all the work. It turns the visible download tasks into group items and emits a
 * first state. For broadcast or ad hoc group calls, it also starts two background subscriptions,
 * one for user roles and one for workgroups. Each subscription copies the current state and
 * replaces only its own section and loading flag, so the two can finish in either order. For other
 * call types the first state stays final, with roles and workgroups hidden and empty.
 */
package app.evrafen

import app.analytics.SilentCrashHandler
import app.channel.DownloadTask
import app.context.CallType
import app.context.FeatureHelper2
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.profile.UserProfileFeature
import app.userlist.UserListFeature
import app.userprofile.model.UserRoleHolder
import app.util.StringResolver
import app.workgroup.Workgroup
import app.workgroups.WorkgroupsUseCase
import io.reactivex.subjects.BehaviorSubject
import com.norvivex.flex.novatek.R
import app.accordion.AccordionSelectorItem as GroupItem

/**
 * selectionType and downloadTask are only read during construction; the other dependencies are
 * kept as properties.
 */
internal class EvraFenViewModel(selectionType: CallType
                                  , downloadTask: DownloadTask
                                  , private val callGroupRepo: WorkgroupsUseCase
                                  , private val userListSource: FeatureHelper2<UserListFeature>
                                  , private val roleSource: FeatureHelper2<UserProfileFeature>
                                  , private val resourceProvider: StringResolver
                                  , val settings: SchedulerProvider
): BaseViewModel() {

    /**
     * The init block emits a first value before either subscription starts, which is what makes
     * the later value!! reads non-null.
     */
    val stateSubject = BehaviorSubject.create<EvraFenState>()
    /**
     * Raw workgroups behind the displayed items; stays empty until the workgroup stream emits, and
     * for non-group calls.
     */
    var groupList: List<Workgroup> = emptyList()
    /**
     * Raw role holders from the latest role emission; stays empty for non-group calls.
     */
    var userRoleList: List<UserRoleHolder> = emptyList()

    init {
        val isGroupCall = selectionType == CallType.BROADCAST_CALL || selectionType == CallType.ADHOC_GROUP_CALL

        // Example: visible task A and hidden task B on a broadcast call give [offline users (-1),
        // A]. Null tasks give an empty list with no offline entry, because let is skipped. Every
        // visible task needs a non-null name or the !! throws.
        val groups = downloadTask
            .tasks
            ?.filter { task -> !task.isHidden() }
            ?.map { task ->
                GroupItem(id = task.id, text = task.name!!, selected = false)
            }
            ?.let { groups ->
                if (isGroupCall) {
                    // group calls list an extra "offline users" entry first
                    listOf(
                        GroupItem(
                            -1, resourceProvider.format(R.string.call_group_selection_offline_users)
                            , selected = false
                        )
                    ) + groups
                } else {
                    groups
                }
            }
            ?: emptyList()

        // The loading flags start true only for group calls, so those sections show as loading
        // until their streams answer.
        stateSubject.onNext(EvraFenState(
            groups = groups
            , hasUserRoles = isGroupCall
            , userRolesLoading = isGroupCall
            , userRoles = emptyList()
            , hasWorkgroups = isGroupCall
            , workgroupsLoading = isGroupCall
            , workgroups = emptyList()
        ))

        if (isGroupCall) {
            // switchMap drops the previous combiner stream whenever a new feature is emitted.
            // Errors only reach ErrorLogger and leave the role section as it was.
            roleSource.observeEnabled()
                .switchMap { feature -> ProfileRolesCombiner(feature) }
                .subscribeOn(settings.io2())
                .subscribe({ userList ->
                    this.userRoleList = userList

                    // Holders with no role are dropped, so hasUserRoles can be false even when
                    // userList has entries.
                    val groups = userList
                        .filter { user -> user.role != null }
                        .map { user ->
                            GroupItem(id = user.userId, text = user.role!!, selected = false)
                        }
                    
                    stateSubject.value!!.also { state ->
                        stateSubject.onNext(state.copy(
                            hasUserRoles = groups.isNotEmpty()
                            , userRolesLoading = false
                            , userRoles = groups
                        ))
                    }
                }, ErrorLogger)
                .also { disposables.add(it) }

            callGroupRepo
                .execute(ObservableUseCase.NoParams())
                .subscribeOn(settings.io2())
                .subscribe({ callGroups ->
                    // The use case emits the workgroups untyped.
                    @Suppress("NAME_SHADOWING") val callGroups = callGroups.filterIsInstance<Workgroup>()
                    // filterIsInstance silently drops any emitted element that is not a Workgroup.
                    this.groupList = callGroups

                    val groups = callGroups.map { group ->
                        GroupItem(id = group.id, text = group.name, selected = false)
                    }

                    stateSubject.value!!.also { state ->
                        stateSubject.onNext(state.copy(
                            hasWorkgroups = groups.isNotEmpty()
                            , workgroupsLoading = false
                            , workgroups = groups
                        ))
                    }
                }, { error ->
                    SilentCrashHandler.logException(error)

                    // On failure the workgroup section is hidden and emptied, and its loading flag
                    // is cleared.
                    stateSubject.value!!.also { state ->
                        stateSubject.onNext(state.copy(
                            hasWorkgroups = false
                            , workgroupsLoading = false
                            , workgroups = emptyList()
                        ))
                    }
                })
                .also { disposables.add(it) }
        }
    }
}
