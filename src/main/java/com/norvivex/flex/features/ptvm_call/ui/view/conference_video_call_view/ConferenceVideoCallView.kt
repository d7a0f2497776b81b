/*
 * Shows a conference call as a horizontally scrolling RecyclerView of video tiles, with one
 * VideoCallViewHolder per participant, all driven by a ConferenceState. setState stores the state
 * and calls refresh. refresh creates holders for participants not yet in items, diffs items into
 * the ItemAdapter, shows or hides the page indicator and installs a fresh grid layout. Each holder
 * calls back into getItemParams for its pixel size, and into onMicrophoneDisable or
 * onCameraDisable, which flip the flag in state.userList, rescroll and pass a lambda to the
 * DorreTixController feature helper. Full-screen mode and the selected user survive recreation
 * through ConferenceSavedState.
 */
package com.norvivex.flex.features.ptvm_call.ui.view.conference_video_call_view

import android.content.Context
import android.content.res.Configuration
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.voicechat.diag.ItemParamsLog
import app.voicechat.diag.OffsetDecoration
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.norvivex.ptvm.databinding.PtvmViewComponentBinding
import connection.ConnectionApi
import app.di.AppComponentHolder
import app.codec.DimensionConverter
import app.context.FeatureHelper2 as FeatureHelper
import app.analytics.AutoTagLogger
import app.dorretix.DorreTixController
import app.model2.UserEntry
import app.call.video.ConferenceViewType
import app.call.video.VideoCallViewHolder
import app.ui.support.hide
import app.ui.support.show

class ConferenceVideoCallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The delegate creates the binding by inflating PtvmViewComponentBinding, and every child view
     * used below comes from it.
     */
    private val binding by viewBinding(PtvmViewComponentBinding::class.java, CreateMethod.INFLATE)

    /**
     * Resolved from AppComponentHolder on first use, then handed to every holder built in addUser.
     */
    private val connectionManager: ConnectionApi by lazy {
        AppComponentHolder.get(ConnectionApi::class.java)
    }

    /**
     * Builds a new ConferenceGridLayout on every read, so each assignment resets
     * canScrollVertically to its default of true. The grid scrolls horizontally, so spans are
     * rows: one row in full screen or landscape, and two in portrait.
     */
    private val gridLayout: GridLayoutManager get() = run {
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        when {
            state.isFullScreenClicked || isLandscape ->
                ConferenceGridLayout(binding.root.context, 1)
            else -> ConferenceGridLayout(binding.root.context, 2)
        }
    }

    /**
     * Holds what the RecyclerView actually shows; items is the working list that refresh diffs
     * into it.
     */
    val adapter = ItemAdapter<VideoCallViewHolder>()

    val concatAdapter: FastAdapter<VideoCallViewHolder> = FastAdapter.with(adapter)

    /**
     * Grows only in addUser and is emptied only on detach. refresh matches entries to participants
     * through holder.user, using ConferenceUserModel.equals.
     */
    var items = ArrayList<VideoCallViewHolder>()

    /**
     * Receives the RemoteAudioChangedLambda and RemoteVideoChangedLambda objects built in the mic
     * and camera callbacks.
     */
    private val events = FeatureHelper(DorreTixController::class.java)

    // Accessor renamed on the JVM: the function of the same JVM name below keeps it.
    @set:JvmName("setStateProperty")
    var state = ConferenceState()

    init {
        AutoTagLogger.debug { "init" }

        with(binding) {
            with(recyclerViewPTVmConference) {
                requestLayout()
                // The layout manager must be a ConferenceGridLayout, because scrollToPosition
                // casts it.
                layoutManager = gridLayout
                // отключаем анимацию изменений элементов
                (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                adapter = concatAdapter
                // Four dp on every side gives each tile 8 dp of margin per axis, the same amount
                // getItemParams subtracts.
                addItemDecoration(OffsetDecoration().apply {
                    offsets = OffsetDecoration.OffsetInfo(
                        DimensionConverter.dpToPx(4),
                        DimensionConverter.dpToPx(4),
                        DimensionConverter.dpToPx(4),
                        DimensionConverter.dpToPx(4),
                    )
                })
            }
            // Binds the indicator to the recycler's scrolling; refresh decides whether its frame
            // is visible.
            recyclerViewPageIndicator.attachToRecyclerView(recyclerViewPTVmConference)
        }

        // The handler gets the view itself and works through findUserPosition, resolvePosition,
        // bindingOf, gridLayoutOf and the extension properties at the end of the file.
        concatAdapter.onClickListener = VideoItemClickHandler(this)
    }

    /**
     * True only with more than four participants while not in full screen. For example, five users
     * in the grid show it, and five users in full screen hide it.
     */
    private val pageIndicatorVisibility get() = state.userList.size > 4 && !state.isFullScreenClicked

    /**
     * Computes a tile's pixel size from the recycler's current width and height and the view type
     * for position, minus 8 dp on each axis. Example: a 1080×1200 recycler where dpToPx(8) is 24,
     * with type VERTICAL, gives 1080/2−24 = 516 by 1200/2−24 = 576. Integer division truncates.
     * Holders call it through the reference passed in addUser, so it always reads the live
     * recycler size.
     */
    fun getItemParams(position: Int): Pair<Int, Int> {
        val recyclerView = binding.recyclerViewPTVmConference
        val viewType = getItemViewType(position)
        AutoTagLogger.debug(ItemParamsLog(viewType, recyclerView))
        val width = when (viewType) {
            ConferenceViewType.FULL_SCREEN ->
                recyclerView.width - DimensionConverter.dpToPx(8)
            ConferenceViewType.VERTICAL ->
                recyclerView.width / 2 - DimensionConverter.dpToPx(8)
            ConferenceViewType.LANDSCAPE_HORIZONTAL ->
                recyclerView.width / 2 - DimensionConverter.dpToPx(8)
            ConferenceViewType.LANDSCAPE_VERTICAL ->
                recyclerView.width / 4 - DimensionConverter.dpToPx(8)
        }
        val height = when (viewType) {
            ConferenceViewType.FULL_SCREEN ->
                recyclerView.height - DimensionConverter.dpToPx(8)
            ConferenceViewType.VERTICAL ->
                recyclerView.height / 2 - DimensionConverter.dpToPx(8)
            ConferenceViewType.LANDSCAPE_HORIZONTAL ->
                recyclerView.height / 2 - DimensionConverter.dpToPx(8)
            ConferenceViewType.LANDSCAPE_VERTICAL ->
                recyclerView.height - DimensionConverter.dpToPx(8)
        }
        return width to height
    }

    /**
     * Order matters: holders are added first, the diff then publishes them, and only after that is
     * the new layout manager installed.
     */
    fun refresh() {
        state.userList.forEach { participant ->
            if (items.none { it.user == participant }) {
                addUser(participant)
            }
        }
        // ParticipantDiffCallback decides which holders count as the same item and which need
        // rebinding.
        FastAdapterDiffUtil.set(adapter, items, ParticipantDiffCallback())
        if (pageIndicatorVisibility) {
            binding.frameLayoutPageIndicator.show()
        } else {
            binding.frameLayoutPageIndicator.hide()
        }
        // A fresh layout manager picks up orientation or full-screen changes, and it also clears
        // any scroll lock set by scrollToPosition.
        binding.recyclerViewPTVmConference.layoutManager = gridLayout
    }

    /**
     * Scans all of userList and keeps the last match, so with duplicate ids the highest index
     * wins; it returns null when the id is absent. The index belongs to state.userList but is used
     * as an adapter position by the callers.
     */
    private fun findUserIndex(userId: Int): Int? {
        var index: Int? = null
        state.userList.forEachIndexed { i, conferenceUserModel ->
            if (conferenceUserModel.user.userId == userId) {
                index = i
            }
        }
        return index
    }

    /** The tile position of a user ([findUserIndex]), as the call screens ask for it. */
    fun findUserPosition(userId: Int): Int? = findUserIndex(userId)

    /** The same position, as the user list updater asks for it. */
    fun indexOfUser(userId: Int): Int? = findUserIndex(userId)

    /** The same position, as the tile click handler asks for it. */
    fun resolvePosition(userId: Int): Int? = findUserIndex(userId)

    /** The view binding, as the tile click handler reads it. */
    internal val bindingOf: PtvmViewComponentBinding get() = binding

    /** A fresh grid layout ([gridLayout]), as the tile click handler reads it. */
    internal val gridLayoutOf: GridLayoutManager get() = gridLayout

    /** Redraws the tile at [position] after its user model changed. */
    fun userUpdate(position: Int) {
        // position is an adapter position, as returned by findUserIndex.
        concatAdapter.notifyAdapterItemChanged(position)
    }

    /**
     * Only the selected user's tile goes full screen, and only while isFullScreenClicked. Example:
     * with selectedUserId 7 at index 2 in full screen, position 2 gets FULL_SCREEN and every other
     * position falls through to the orientation check. A null selectedUserId gives null on the
     * left side, which never equals a position.
     */
    fun getItemViewType(position: Int): ConferenceViewType = when {
        state.selectedUserId?.let { findUserIndex(it) } == position && state.isFullScreenClicked -> ConferenceViewType.FULL_SCREEN
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE -> ConferenceViewType.LANDSCAPE_HORIZONTAL
        else -> ConferenceViewType.VERTICAL
    }

    /**
     * Only appends to items; the adapter sees the new holder at the next FastAdapterDiffUtil.set
     * in refresh. The method references let the holder ask for its size and report mic and camera
     * toggles.
     */
    fun addUser(user: ConferenceUserModel) {
        AutoTagLogger.debug { "onUserAttached user=${user.user} session=${user.user.level}" }
        items.add(
            VideoCallViewHolder(
                context,
                user,
                connectionManager,
                ::getItemParams,
                ::onMicrophoneDisable,
                ::onCameraDisable
            )
        )
    }

    /**
     * Redraws the single tile at position, then scrolls so that the selected user's tile sits at
     * offset 0. It falls back to position when no user is selected or the selected id is not
     * found.
     */
    fun scrollToPosition(position: Int) {
        concatAdapter.notifyAdapterItemRangeChanged(position, 1, null)
        val index = findUserIndex(state.selectedUserId ?: -1)
        // In full screen, scrolling is locked so the one-row grid stays on the chosen tile;
        // otherwise it is unlocked.
        if (state.isFullScreenClicked) {
            with(binding.recyclerViewPTVmConference.layoutManager as ConferenceGridLayout) {
                scrollToPositionWithOffset(index ?: position, 0)
                canScrollVertically = false
            }
        } else {
            with(binding.recyclerViewPTVmConference.layoutManager as ConferenceGridLayout) {
                scrollToPositionWithOffset(index ?: position, 0)
                canScrollVertically = true
            }
        }
    }

    /**
     * Writes the inverse of the flag on the passed model into the state entry with the same user
     * id, so the result follows the caller's copy. Nothing happens when the id is not in userList.
     */
    private fun onMicrophoneDisable(user: ConferenceUserModel) {
        findUserIndex(user.user.userId)?.let { index ->
            state.userList[index].isMicDisabled = !user.isMicDisabled
            scrollToPosition(index)
            events.useFeature(
                RemoteAudioChangedLambda(
                    user = user,
                    conferenceView = this,
                    index = index
                )
            )
        }
    }

    /**
     * Same flow as onMicrophoneDisable, applied to the camera flag and dispatching
     * RemoteVideoChangedLambda.
     */
    private fun onCameraDisable(user: ConferenceUserModel) {
        findUserIndex(user.user.userId)?.let { index ->
            state.userList[index].isCameraDisabled = !user.isCameraDisabled
            scrollToPosition(index)
            events.useFeature(
                RemoteVideoChangedLambda(
                    user = user,
                    conferenceView = this,
                    index = index
                )
            )
        }
    }

    /**
     * Releases every shown holder's binding and forgets all holders, so a later refresh rebuilds
     * them from state.userList.
     */
    override fun onDetachedFromWindow() {
        AutoTagLogger.debug { "onDetachedFromWindow" }
        adapter.adapterItems.forEach { holder -> holder.destroyBinding() }
        items.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Restores only the full-screen flag and, when in full screen, the selected user. userList
     * stays as it is in the current state, and refresh rebuilds the tiles from it.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is ConferenceSavedState) {
            super.onRestoreInstanceState(state.getSuperState())
            this.state.isFullScreenClicked = state.isFullScreenClicked
            if (this.state.isFullScreenClicked) {
                this.state.selectedUserId = state.selectedUserId
            }
            refresh()
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable = ConferenceSavedState(
        super.onSaveInstanceState()
    ).apply {
        hasState = true
        isFullScreenClicked = this@ConferenceVideoCallView.state.isFullScreenClicked
        // A null id leaves the saved field at its default of null.
        this@ConferenceVideoCallView.state.selectedUserId?.let {
            selectedUserId = it
        }
    }

    /**
     * writeToParcel and createFromParcel must keep the same order: super state, hasState,
     * isFullScreenClicked, then a 1/0 presence flag followed by the id only when the flag is 1.
     */
    class ConferenceSavedState(
        private val superState: Parcelable?,
        var hasState: Boolean = false,
        var isFullScreenClicked: Boolean = false,
        var selectedUserId: Int? = null,
    ) : BaseSavedState(superState), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(superState, flags)
            out.writeInt(if (hasState) 1 else 0)
            out.writeInt(if (isFullScreenClicked) 1 else 0)
            // The also block runs before the outer writeInt, so a non-null id is written as 1
            // followed by the id, and null writes a single 0.
            out.writeInt(selectedUserId?.also {
                out.writeInt(1)
            } ?: 0)
        }
        companion object CREATOR : Parcelable.Creator<ConferenceSavedState> {
            override fun createFromParcel(parcel: Parcel): ConferenceSavedState {
                val superState: Parcelable? = parcel.readParcelable(ConferenceSavedState::class.java.classLoader)
                val hasState = parcel.readInt() != 0
                val isFullScreenClicked = parcel.readInt() != 0
                // Reads the id only when its presence flag is non-zero, mirroring writeToParcel.
                val selectedUserId: Int? = if (parcel.readInt() != 0) parcel.readInt() else null
                return ConferenceSavedState(
                    superState,
                    hasState,
                    isFullScreenClicked,
                    selectedUserId,
                )
            }
            override fun newArray(size: Int): Array<ConferenceSavedState?> = arrayOfNulls(size)
        }
    }

    /**
     * Replaces the whole state, userList included, before refreshing, so callers must pass the
     * complete participant list.
     */
    fun setState(newState: ConferenceState) {
        AutoTagLogger.verbose { "setState: newState=$newState" }
        state = newState
        refresh()
    }

    /**
     * Restore and the click handler's extension properties change the flags in place. userList is
     * a read-only List, but the mic and camera callbacks mutate its elements in place.
     */
    data class ConferenceState(
        val isMainUserSpeaking: Boolean = false,
        var isFullScreenClicked: Boolean = false,
        var selectedUserId: Int? = null,
        val userList: List<ConferenceUserModel> = emptyList(),
    )

    data class ConferenceUserModel(
        var isCamera: Boolean = true,
        var isCameraDisabled: Boolean = false,
        var isMic: Boolean = true,
        var isMicDisabled: Boolean = false,
        var isPttOn: Boolean = false,
        var isFullScreen: Boolean = false,
        var isMuteAll: Boolean = false,
        val user: UserEntry,
    ) {
        // пользователь сравнивается по id, имени и сессии, isMuteAll в сравнении не участвует
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ConferenceUserModel) return false
            if (isCamera != other.isCamera) return false
            if (isCameraDisabled != other.isCameraDisabled) return false
            if (isMic != other.isMic) return false
            if (isMicDisabled != other.isMicDisabled) return false
            if (isPttOn != other.isPttOn) return false
            if (isFullScreen != other.isFullScreen) return false
            if (user.userId != other.user.userId) return false
            if (user.name != other.user.name) return false
            return user.level == other.user.level
        }

        override fun hashCode(): Int {
            var result = isCamera.hashCode()
            result = 31 * result + isCameraDisabled.hashCode()
            result = 31 * result + isMic.hashCode()
            result = 31 * result + isMicDisabled.hashCode()
            result = 31 * result + isMuteAll.hashCode()
            result = 31 * result + isPttOn.hashCode()
            result = 31 * result + isFullScreen.hashCode()
            result = 31 * result + user.userId
            result = 31 * result + user.name.hashCode()
            result = 31 * result + user.level
            return result
        }
    }

    /**
     * Because the grid scrolls horizontally, spanCount counts rows. The canScrollVertically field
     * gates both directions: when it is false, neither scroll method returns true, which is how
     * scrollToPosition pins the full-screen tile.
     */
    class ConferenceGridLayout(
        context: Context,
        spanCount: Int,
    ) : GridLayoutManager(context, spanCount, LinearLayoutManager.HORIZONTAL, false) {
        var canScrollVertically: Boolean = true

        override fun canScrollHorizontally() = canScrollVertically && super.canScrollHorizontally()

        override fun canScrollVertically() = canScrollVertically && super.canScrollVertically()
    }

}

/** The selected user id under the name the tile click handler uses. */
var ConferenceVideoCallView.ConferenceState.pendingPosition: Int?
    get() = selectedUserId
    set(value) { selectedUserId = value }

/** The full-screen flag under the name the tile click handler uses. */
var ConferenceVideoCallView.ConferenceState.gridToggle: Boolean
    get() = isFullScreenClicked
    set(value) { isFullScreenClicked = value }

/** The conference recycler under the name the tile click handler uses. */
val PtvmViewComponentBinding.recycler: androidx.recyclerview.widget.RecyclerView
    get() = recyclerViewPTVmConference
