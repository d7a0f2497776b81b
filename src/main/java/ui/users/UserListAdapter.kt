/*
 * Shows users in a RecyclerView as a list that can be filtered, sorted and checked, and colors
 * each row by the user's online state and channel. New data enters through setUsers, updateUser
 * and removeUser, which change allUsers and then run UserFilter. The filter narrows allUsers by
 * the text query, the optional extraFilter and the statusFilter call type. It then sorts the
 * result into filteredItems, pinned users first, and notifies the view. Rows are bound only from
 * filteredItems and from the role and status holders passed to onItemsChanged. Checked users live
 * in checkedUsers and are reported through onSelectionChanged as "any checked" and "all checked",
 * while selectedUser marks one highlighted row.
 */
package ui.users

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AutoTagLogger
import app.context.CallType
import app.context.ViewGroupAdapter
import app.di.AppComponentHolder
import app.model2.isAcptvEnabled
import app.model2.isPtvEnabled
import app.model2.isPtvnEnabled
import app.model2.ChannelEntityMapper
import app.model2.UserEntry
import app.profile.avatar.AvatarItemsListener
import app.provider.UserManager
import settings.Settings
import app.swipe.ItemCountSource
import app.ui.support.getColorCompat
import app.ui.support.hide
import app.ui.support.isCustomer
import androidx.core.view.isVisible
import app.ui.support.show
import app.userprofile.model.OfflineStatus
import app.userprofile.model.OnlineStatus
import app.userprofile.model.ProfileItem
import app.userprofile.model.UserListStatusHolder
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.common.views.AvatarStatus
import com.norvivex.flex.common.views.AvatarView
import com.norvivex.flex.legacy.databinding.UserViewBinding
import com.norvivex.flex.novatek.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ui.category.SelectionClickListener

/**
 * Takes a callback for row events and one for checked-state changes, plus a factory that gives the
 * secondary order for each sort mode; the pinned order in UserSortComparator is applied before it.
 */
class UserListAdapter(
        context: Context,
        val onItemAction: (UserEvent) -> Unit,
        private val comparatorFactory: (Settings.SortType) -> Comparator<UserEntry>,
        val onSelectionChanged: (Boolean, Boolean) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable, AvatarItemsListener, KoinComponent {

  private val gray6Color = context.getColorCompat(R.color.gray_6)
  private val gray4Color = context.getColorCompat(R.color.gray_4)
  private val textMainColors: ColorStateList = ContextCompat.getColorStateList(context, R.color.text_1_main)!!

  private val textSecondaryMainColors: ColorStateList =
    ContextCompat.getColorStateList(context, R.color.text_2_main)!!
  private val textSubColors: ColorStateList = ContextCompat.getColorStateList(context, R.color.text_1_sub)!!

  private val textSubSecondaryColors: ColorStateList =
    ContextCompat.getColorStateList(context, R.color.text_2_sub)!!

  private val userTextSize = context.resources.getDimension(R.dimen.text_size_user_main)

  /**
   * The highlighted row; it is changed through setSelectedUser, so both the old row and the new
   * row are rebound.
   */
  var selectedUser: UserEntry? = null
    private set

  private val listSettings: SettingsStore = SettingsStore(context)

  /**
   * Unfiltered source list, changed in place by setUsers, removeUser and updateUser; as a
   * CopyOnWriteArrayList, each iteration during filtering works on a snapshot.
   */
  private var allUsers: MutableList<UserEntry> = CopyOnWriteArrayList()

  /**
   * What the rows show, in display order; publishResults replaces it as a whole, and every adapter
   * position indexes into it.
   */
  private var filteredItems: List<UserEntry> = CopyOnWriteArrayList()

  private val timeFormat = SimpleDateFormat("HH:mm - dd.MM.yyyy", Locale.ENGLISH)

  private val userFilter = UserFilter()

  /**
   * Role, status and avatar data per user id, replaced as a whole by onItemsChanged; a user with
   * no entry here gets a default holder at bind time.
   */
  private val profileStatuses = mutableListOf<UserListStatusHolder>()

  var sortMode: Settings.SortType = Settings.SortType.INDEX_ASC

  private val colorResolver: ChannelEntityMapper by inject()

  /**
   * Applied only while filterEnabled is true. With the default lambda, which returns false,
   * enabling the filter without setting this lambda leaves the list empty.
   */
  @Volatile
  var extraFilter: (UserEntry) -> Boolean = { false }

  @Volatile
  internal var filterEnabled = false

  var pendingScroll = false

  /**
   * When true, leading zeros are stripped from the query, so "007" is searched as "7" in names,
   * channel names and levels; a query made only of zeros becomes empty and matches everyone.
   */
  var ignoreLeadingZeros = false

  private var selectedIndex: Int = -1

  /**
   * Any value other than NONE shows the check boxes and hides the avatars. FDX_CALL, PTV_CALL,
   * PTVM_CALL and VIDEO_STREAMS also drop users that lack the matching capability or are offline.
   */
  @Volatile
  var statusFilter: CallType = CallType.NONE

  /**
   * Users ticked by check box, kept in tick order; contains and remove use UserEntry equality.
   */
  private val checkedUsers = LinkedHashSet<UserEntry>()

  internal var showUserIds: Boolean = false

  /**
   * Pinned user ids in pin order; a lower index sorts nearer the top.
   */
  internal var pinnedUserIds: List<Int> = mutableListOf()

  /**
   * One row's views. onBindViewHolder sets boundPosition to the bound user's userId, and
   * getItemCount returns that value.
   */
  inner class UserViewHolder(binding: UserViewBinding) : RecyclerView.ViewHolder(binding.root),
          ItemCountSource {
    override fun getItemCount(): Int = boundPosition

    val rootView: View = binding.root

    var boundPosition = -1

    val phoneIcon: ImageView = binding.phoneIcon

    val userIdView: TextView = binding.userIdText

    val userNameView: TextView = binding.userNameText

    val descriptionView: TextView = binding.descriptionText

    val clickTarget: View = rootView

    val statusBinder: ViewGroupAdapter<UserEntry> = ViewGroupAdapter(binding.statusContainer)

    val roleStatusView: TextView = binding.roleStatusText

    val userCheckBox: CheckBox = binding.checkUser

    val pinnedIcon: ImageView = binding.pinnedIcon

    val avatarView: AvatarView = binding.avatarView

  }

  /**
   * Works as an android.widget.Filter: performFiltering builds the list off the UI thread, and
   * publishResults installs it on the UI thread.
   */
  inner class UserFilter : Filter() {

    /**
     * The last constraint performFiltering saw; applyFilter reruns that same search after the data
     * changes.
     */
    var query: String = ""

    fun applyFilter() {

      val s = if (ignoreLeadingZeros) {
        query.trimStart('0')
      } else {
        query
      }

      filter(s)
    }

    override
    fun performFiltering(constraint: CharSequence?): FilterResults {
      val results = FilterResults()

      query = constraint.toString()

      // Trimming here also covers filter calls that bypass applyFilter; trimming a query a second
      // time changes nothing.
      val filterStringNumeric = if (ignoreLeadingZeros) {
        constraint.toString().trimStart('0')
      } else {
        constraint.toString()
      }

      // Tests in order: name substring, exact user id, then channel name or level text, with case
      // ignored. The query "12" matches id 12, the name "Team12" or level 120.
      val filteredUserList = if (filterStringNumeric.isNotEmpty()) {
        allUsers
                .filter {
                  var result = it.name.contains(filterStringNumeric, ignoreCase = true)
                  if (!result) {
                    result = filterStringNumeric.toIntOrNull() == it.userId
                    if(!result){
                      result = it.channel?.name?.contains(filterStringNumeric, ignoreCase = true) == true ||
                              it.level.toString().contains(filterStringNumeric, ignoreCase = true)
                    }
                  }

                  // The extra filter can only remove users from the text match, never add them.
                  if (filterEnabled) {
                    result = extraFilter(it) && result
                  }

                  result
                }
      } else {
        if (filterEnabled) {
          allUsers.filter(extraFilter)
        } else {
          // Copies the list, so the published result does not change when allUsers changes later.
          allUsers.toList()
        }
      }

      // The selected call type keeps the online users allowed to take part in it; the other
      // types pass unfiltered.
      val statusFilteredUserList = when (statusFilter) {
        CallType.FDX_CALL -> {
          filteredUserList.filter { it.ufdxEnabled && it.online }
        }
        CallType.PTV_CALL -> {
          filteredUserList.filter { it.isPtvEnabled && it.online }
        }
        CallType.PTVM_CALL -> {
          filteredUserList.filter { it.isAcptvEnabled && it.online }
        }
        CallType.VIDEO_STREAMS -> {
          filteredUserList.filter { it.isPtvnEnabled && it.online }
        }
        else -> {
          filteredUserList
        }
      }

      results.values = statusFilteredUserList

      return results
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
      // A null result is treated as an empty list.
      val items = (results?.values as List<UserEntry>?) ?: listOf()

      val comparator = comparatorFactory(sortMode)
      // Pinned users come first in pin order, and the rest follow the sort-mode comparator. With
      // pinned [7, 3], user 7 comes before user 3, and both come before all others.
      filteredItems = items.sortedWith(UserSortComparator(this@UserListAdapter).then(comparator))

      notifyDataSetChanged()
      // Runs after filteredItems is replaced, so "all checked" is measured against the new list.
      updateSelectionState()

      // While pendingScroll is set, each published result selects its first row.
      if (pendingScroll) selectFirst()
    }
  }

  init {
    val fontSize = listSettings.getFontSize()
    showUserIds = listSettings.isUsersIdsEnabled()
    // Needs AppComponentHolder.component to be set, or the !! throws during construction.
    pinnedUserIds = listSettings.getUserListPinned(AppComponentHolder.component!!.getComponent(UserManager::class.java).currentUser.userId)
  }

  /**
   * Unpinned users map to Int.MAX_VALUE and tie with each other, so the next comparator decides
   * their order.
   */
  class UserSortComparator(val adapter: UserListAdapter) : Comparator<UserEntry> {
    override fun compare(p0: UserEntry, p1: UserEntry): Int {
      val index0 = adapter.pinnedUserIds.indexOf(p0.userId).takeIf { it >= 0 } ?: Int.MAX_VALUE
      val index1 = adapter.pinnedUserIds.indexOf(p1.userId).takeIf { it >= 0 } ?: Int.MAX_VALUE
      return compareValues(index0, index1)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val binding = UserViewBinding.inflate(inflater, parent, false)
    if (isCustomer(139)) {
      binding.contentLayout.setBackgroundResource(R.drawable.background_list_item_highlight)
    }
    return UserViewHolder(binding)
  }

  /**
   * Reads filteredItems at position, so it depends on the count getItemCount last reported.
   * Selection, listeners and the check box are set first. The online or offline branch then sets
   * colors, background level and description. Role text, avatar, phone icon level, font size and
   * pin icon come last.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val binder = holder as UserViewHolder
    val user = filteredItems[position]
    val channel = user.channel
    val dynamicBindValues = channel?.let(colorResolver::toChannelEntity)

    binder.boundPosition = user.userId

    val isSelected = user.userId == this.selectedUser?.userId

    binder.itemView.isSelected = isSelected
    binder.itemView.isActivated = isSelected

    // The selected row lets name and description wrap and scrolls the role text as a marquee.
    binder.userNameView.isSingleLine = !isSelected
    binder.descriptionView.isSingleLine = !isSelected
    binder.roleStatusView.ellipsize = if (isSelected) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END

    binder.itemView.invalidate()

    AutoTagLogger.debug { "User bind" }
    binder.statusBinder.bind(user)

    binder.itemView.setOnLongClickListener(UserLongClickListener(binder, this, user))

    val clickListener = SelectionClickListener(binder, this, user, 1)
    binder.itemView.setOnClickListener(clickListener)

    binder.userCheckBox.visibility = if (statusFilter != CallType.NONE) View.VISIBLE else View.GONE
    // The tag carries the user for UserCheckedListener.
    binder.userCheckBox.tag = user
    binder.userCheckBox.isChecked = checkedUsers.contains(user)
    binder.userCheckBox.setOnCheckedChangeListener(UserCheckedListener(this@UserListAdapter))

    // Bit flags for the phone icon level
    var phoneStatus = 32
    val online = user.online

    when {
      online -> {
        if (channel != null && channel.emergency) {
          binder.userNameView.setTextColor(textMainColors)
          binder.userIdView.setTextColor(binder.itemView.context.getColorCompat(R.color.green_1))
          binder.descriptionView.setTextColor(textSubColors)
          binder.roleStatusView.setTextColor(textSubColors)
          binder.clickTarget.background.setLevel(0)
          // In an emergency channel the base level is 0, or 16 if the channel is secure; only the
          // protected flag 2 can be added below. A secure, protected user gives 18.
          phoneStatus = if (channel.isSecure) 16 else 0
        } else {
          // Busy gives 1 | 4 = 5, otherwise 4.
          phoneStatus = (if (channel?.isBusy() == true) 1 else 0) or 4

          binder.userNameView.setTextColor(textSecondaryMainColors)
          binder.userIdView.setTextColor(binder.itemView.context.getColorCompat(R.color.gray_5))
          binder.descriptionView.setTextColor(textSubSecondaryColors)
          binder.roleStatusView.setTextColor(textSubSecondaryColors)
          binder.clickTarget.background.setLevel(1)
        }

        binder.userNameView.text = user.name

        if (showUserIds) {
          // Pads to three digits: id 7 shows as "007", and 1234 stays "1234".
          binder.userIdView.text = "%03d".format(user.userId)
          binder.userIdView.show()
        } else {
          binder.userIdView.hide()
        }

        binder.descriptionView.text = dynamicBindValues?.name
                ?: binder.itemView.context?.getString(R.string.feature_user_list_no_channel)

        // Both flags need priority <= UserEntry.sequence, and 2 wins over 8. A busy, secure,
        // non-emergency, unprotected user gives 1 | 4 | 8 = 13.
        if (user.priority <= UserEntry.sequence && user.protectedFlag) {
          phoneStatus = phoneStatus or 2
        } else if (user.priority <= UserEntry.sequence && channel != null && !channel.emergency && channel.isSecure) {
          phoneStatus = phoneStatus or 8
        }
      }
      else -> {
        binder.userNameView.setTextColor(textSecondaryMainColors)
        binder.userIdView.setTextColor(binder.itemView.context.getColorCompat(R.color.gray_5))
        binder.descriptionView.setTextColor(textSubSecondaryColors)
        binder.roleStatusView.setTextColor(textSubSecondaryColors)
        binder.clickTarget.background.setLevel(2)

        binder.userNameView.text = user.name

        if(showUserIds) {
          binder.userIdView.text = "%03d".format(user.userId)
          binder.userIdView.show()
        } else {
          binder.userIdView.hide()
        }

        val description = user.previousChannel?.name?.let {
          binder.itemView.context?.getString(R.string.feature_user_last_seen_channel, it)
        } ?: binder.itemView.context?.getString(R.string.feature_user_list_no_channel)
        // Date(0) counts as no last-seen time and gives an empty time string, so the description
        // then ends in a space.
        val time = user.lastSeen?.takeUnless { it.compareTo(Date(0L)) == 0 }?.let { timeFormat.format(it) }
                ?: ""

        binder.descriptionView.text = "$description $time"
      }
    }

    // Use UserListStatusHolder from the list
    val status = profileStatuses.firstOrNull { holder ->
      holder.userId == user.userId
    } ?: UserListStatusHolder(
            user.userId,
            ProfileItem.emptyRole,
            if (online) OnlineStatus else OfflineStatus,
            null,
            null,
            null,
    )

    // Builds "role : status", for example "Driver : Busy". A status without a role name gives " :
    // Busy". Offline rows skip both parts and fall back to the offline title.
    val statusBuilder = StringBuilder()
    if (online && status.selectedRole.name != null) {
      statusBuilder.append(status.selectedRole.name)
    }

    if (online && status.selectedStatus.name != null) {
      statusBuilder.append(" : ")
      statusBuilder.append(status.selectedStatus.name)
    }

    if (statusBuilder.isEmpty()) {
      if (online) {
        statusBuilder.append(binder.itemView.context.getString(OnlineStatus.titleResId))
      } else {
        statusBuilder.append(binder.itemView.context.getString(OfflineStatus.titleResId))
      }
    }

    val text = statusBuilder.toString()
    binder.roleStatusView.text = text
    binder.roleStatusView.isVisible = text.isNotBlank()

    // The avatar is shown only while the check box is hidden, that is, while statusFilter is NONE.
    binder.avatarView.isVisible = !binder.userCheckBox.isVisible

    if (binder.avatarView.isVisible) {
      binder.avatarView.apply {
        username = user.name
        // A custom color is used only for an online user with a non-empty status; otherwise the
        // plain online or offline state is used.
        this.status = (
                status.selectedStatus
                        .takeIf { online && it != ProfileItem.emptyStatus }
                        ?.let { AvatarStatus.Custom(it.color) }
                        ?: if (online) AvatarStatus.Online else AvatarStatus.Offline)
        base64Bitmap = status.avatarBase64
        textColor = status.textColor ?: gray6Color
        circleColor = status.backgroundColor ?: gray4Color
      }
    }

    binder.phoneIcon.setImageLevel(phoneStatus)

    // Read from settings on every bind, so a font change applies on the next rebind. userTextSize
    // is in pixels: 14 px at EXTRA_LARGE becomes 21 px.
    binder.userNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, userTextSize * when (listSettings.getFontSize()) {
      Settings.FontSize.NORMAL -> 1F // the original size
      Settings.FontSize.LARGE -> 1.2F
      Settings.FontSize.EXTRA_LARGE -> 1.5F
      Settings.FontSize.EXTREME -> 2.0F
    })

    if(pinnedUserIds.contains(user.userId)){
      // mutate() is called before tinting, so the tint stays on this drawable and does not reach
      // others that share its state.
      binder.pinnedIcon?.drawable?.mutate()?.setTint(binder.rootView.context.getColorCompat(
              if(online) R.color.green_2
              else R.color.gray_5
      ))
      binder.pinnedIcon?.show()
    } else {
      binder.pinnedIcon?.hide()
    }
  }

  /**
   * Returns null for any index outside filteredItems, negative ones included.
   */
  fun getUserAt(index: Int): UserEntry? {
    return if (filteredItems.size > index && index >= 0) {
      filteredItems[index]
    } else null
  }

  /**
   * Replaces all statuses but rebinds only the rows of users now in filteredItems; users not shown
   * are skipped.
   */
  override fun onItemsChanged(profileStatuses: List<UserListStatusHolder>) {
    this.profileStatuses.clear()
    this.profileStatuses.addAll(profileStatuses)
    this.profileStatuses
            .map(UserListStatusHolder::userId)
            .map { user ->
              filteredItems.firstOrNull { filtered ->
                filtered.userId == user
              }
                      ?.let(filteredItems::indexOf)
            }
            .filterNotNull()
            .filter { it >= 0 }
            .forEach { notifyItemChanged(it) }
  }

  override fun getItemCount() = filteredItems.size

  override fun getFilter(): Filter = userFilter

  fun refreshFilter() {
    userFilter.applyFilter()
  }

  /**
   * Does nothing when the list is empty; otherwise it highlights the first row and rebinds every
   * row.
   */
  fun selectFirst() {
    if (filteredItems.isEmpty()) {
      return
    }

    setSelectedUser(filteredItems[0])
    selectedIndex = 0
    notifyDataSetChanged()
  }

  /**
   * Rebinds the previous row and the new row, each only if filteredItems holds it by equality;
   * passing null just clears the highlight.
   */
  fun setSelectedUser(user: UserEntry?) {
    val previous = selectedUser
    selectedUser = user

    if (previous != null) {
      val index = filteredItems.indexOf(previous)

      if (index >= 0) {
        notifyItemChanged(index)
      }
    }

    if (user != null) {
      val index = filteredItems.indexOf(user)

      if (index >= 0) {
        notifyItemChanged(index)
      }
    }
  }

  /** The checked users, as the check box listener adds and removes them. */
  internal val selectedUsers: MutableSet<UserEntry>
    get() = checkedUsers

  /** Reports the checked state after a check box changed. */
  fun updateSelection() = updateSelectionState()

  /** A long click on a row goes out as a UserPositionEvent. */
  fun onUserLongClick(event: UserPositionEvent) = onItemAction(event)

  /** A click on a row goes out as a UserToggleEvent. */
  fun userToggleCallback(event: UserToggleEvent) = onItemAction(event)

  /**
   * "All selected" compares counts, not membership. With 3 rows and 3 checked users it reports
   * (true, true).
   */
  fun updateSelectionState() {
    val isSelected = checkedUsers.isNotEmpty()
    val isAllSelected = filteredItems.isNotEmpty() && filteredItems.count() == checkedUsers.count()

    onSelectionChanged(isSelected, isAllSelected)
  }

  /**
   * Reads the id display and pinned users again, as the list screen comes back, and filters the
   * list anew.
   */
  fun initialize() {
    showUserIds = listSettings.isUsersIdsEnabled()
    pinnedUserIds = listSettings.getUserListPinned(AppComponentHolder.component!!.getComponent(UserManager::class.java).currentUser.userId)
    userFilter.applyFilter()
  }

  /** Replaces the whole list; the filter publishes the new filteredItems. */
  fun setUsers(users: List<UserEntry>) {
    allUsers.clear()
    allUsers.addAll(users)
    userFilter.applyFilter()
  }

  /** Drops the user from the list and from the checked users. */
  fun removeUser(user: UserEntry) {
    allUsers.remove(user)
    checkedUsers.remove(user)
    userFilter.applyFilter()
  }

  /**
   * If user.isReachableFrom(currentUser) is true, the user is dropped by userId from both lists.
   * Otherwise its entry is replaced by userId, or added if it is new, and during an FDX call a
   * user without ufdxEnabled is unchecked. Every path ends by filtering again.
   */
  fun updateUser(user: UserEntry) {
    val currentUser = AppComponentHolder.component!!.getComponent(UserManager::class.java).currentUser
    if (user.isReachableFrom(currentUser)) {
      // Removal matches by userId, like the update below.
      allUsers.removeAll { it.userId == user.userId }
      checkedUsers.removeAll { it.userId == user.userId }
      userFilter.applyFilter()
      return
    }

    when (statusFilter) {
      CallType.FDX_CALL -> {
        if (!user.ufdxEnabled) {
          // Uses UserEntry equality, so it removes only a checked entry equal to the updated user.
          checkedUsers.remove(user)
        }
      }
      else -> {

      }
    }

    val i = allUsers.indexOfFirst { it.userId == user.userId }

    if (i > -1) {
      // Replaces the entry in place; the final order is still set by the filter's sort.
      allUsers[i] = user
    } else {
      allUsers.add(user)
    }

    userFilter.applyFilter()
  }
}
