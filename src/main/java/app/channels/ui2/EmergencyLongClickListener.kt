/*
 * On a long press, offers the current user's emergency channels in a dropdown above the emergency
 * button, or shows a toast giving the reason none can be offered. A Result carries either the
 * channel names or a MessageException whose text comes from the session's localized strings.
 * Success builds the popup, and failure feeds the toast. The popup registers a back-press callback
 * with the activity and passes that same callback to its dismiss listener. The shown window is
 * stored in the fragment's popupWindow.
 */
package app.channels.ui2

import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.analytics.AutoTagLogger
import app.codec.DimensionConverter
import app.diff2.DelayedTaskRunnable
import app.diff2.DropdownAdapter
import app.diff2.PopupBackPressedCallback
import app.diff2.PopupDismissListener
import app.diff2.PopupItemClickLambda
import app.model2.Channel2
import app.model2.isCrisisTeamMember
import app.ui.support.showToast
import app.util.MessageException
import com.norvivex.flex.novatek.R

/**
 * Holds the fragment whose view model, binding and activity are read on each press.
 */
class EmergencyLongClickListener(val fragment: TabletSideFragment) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        val viewModel = fragment.viewModel

        AutoTagLogger.info(EmergencyLongClickLabel)

        val currentUser = viewModel.userManager.currentUser

        // Emergency channel names, or the reason why none can be offered
        val isNotCrisisTeamMember = !isCrisisTeamMember(currentUser)
        // A user outside the crisis team gets a failure at once, and the channel repository is
        // never read.
        val result = if (isNotCrisisTeamMember) {
            val message = viewModel.session.getString(R.string.t_receive_emergency_disabled)
            val exception = MessageException(message)

            Result.failure<List<String>>(exception)
        } else {
            val allChannels = viewModel.chatRepository.getChannels()

            // Keep emergency channels the current user is allowed to use
            val filteredList = ArrayList<Channel2>()
            for (element in allChannels) {
                val channel = element
                val isEmergency = channel.emergency
                val isAllowed = channel.isAllowedFor(currentUser)

                if (isEmergency && isAllowed) {
                    filteredList.add(channel)
                }
            }

            // Names keep the order the repository returned the channels in, so the dropdown lists
            // them in that order.
            val nameList = ArrayList<String>()
            for (element in filteredList) {
                val channel = element

                val name = channel.name

                nameList.add(name)
            }

            val isNotEmpty = nameList.isNotEmpty()
            // An empty list becomes a failure, so the dropdown never opens with no entries.
            if (isNotEmpty) {
                Result.success<List<String>>(nameList)
            } else {
                val localizedMessage = viewModel.session.getString(R.string.t_no_emergency_channels_available)
                val exception = MessageException(localizedMessage)
                Result.failure<List<String>>(exception)
            }
        }

        // With no binding or no emergency button, success shows nothing, and no toast appears
        // either, since there is no exception.
        if (result.isSuccess) {
            val channelNames = result.getOrThrow()

            // Show the channel names in a dropdown above the anchor view
            val binding = fragment.binding
            if (binding != null) {
                val anchor = binding.emergencyButton
                if (anchor != null) {
                    val dispatcher = fragment.requireActivity().onBackPressedDispatcher
                    val itemClickHandler = ChannelSelectHandler(fragment)
                    val inflater = LayoutInflater.from(anchor.context)
                    var animator: SimpleItemAnimator? = null
                    val popupView = inflater.inflate(R.layout.view_dropdown_simple, null)
                    val recyclerView = popupView.findViewById<RecyclerView>(R.id.recyclerViewItems)
                    // -2 is WRAP_CONTENT, used here for both width and height.
                    val window = PopupWindow(popupView, -2, -2)
                    // A background drawable, together with isOutsideTouchable, lets a touch
                    // outside the popup dismiss it.
                    window.setBackgroundDrawable(BitmapDrawable())
                    val backPressedCallback = PopupBackPressedCallback(window)
                    // Registered before the window is shown, so Back can act on the popup while it
                    // is open.
                    dispatcher.addCallback(backPressedCallback)
                    window.isOutsideTouchable = true
                    window.setOnDismissListener(PopupDismissListener(recyclerView, backPressedCallback))
                    // A tap on a name goes to ChannelSelectHandler along with this window.
                    val adapter = DropdownAdapter(PopupItemClickLambda(itemClickHandler, window))
                    val itemAnimator = recyclerView.itemAnimator
                    if (itemAnimator is SimpleItemAnimator) {
                        animator = itemAnimator
                    }
                    // Turns off change animations for rows in the dropdown list.
                    if (animator != null) {
                        animator.supportsChangeAnimations = false
                    }
                    recyclerView.adapter = adapter
                    adapter.submitList(channelNames, DelayedTaskRunnable(popupView, 0))
                    val location = IntArray(2)
                    anchor.getLocationOnScreen(location)
                    // Right-aligns the popup with the anchor. For example, an anchor at x=800 with
                    // width 100 and a popup 300 wide gives x=600.
                    val x = anchor.width + location[0] - window.contentView.measuredWidth
                    val offset = DimensionConverter.dpToPx(10)
                    // 8388659 is Gravity.TOP|Gravity.START, so x and y set the popup's top-left
                    // corner, and y places its bottom 10 dp above the anchor's top. For example,
                    // an anchor top at 500, a popup height of 200 and an offset of 30 px give
                    // y=270.
                    window.showAtLocation(anchor, 8388659, x, location[1] - window.contentView.measuredHeight - offset)
                    fragment.popupWindow = window
                }
            }
        }

        // Both failure cases arrive here. A null message or a detached fragment with a null
        // context means no toast is shown.
        val maybeException = result.exceptionOrNull()
        if (maybeException != null) {
            val errorMessage = maybeException.message
            if (errorMessage != null) {
                val context = fragment.getContext()
                if (context != null) {
                    showToast(context, errorMessage, Toast.LENGTH_SHORT)
                }
            }
        }

        // Always consumes the long press, whatever the outcome.
        return true
    }
}
