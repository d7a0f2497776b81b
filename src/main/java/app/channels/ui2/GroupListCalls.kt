package app.channels.ui2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.context.FeatureMenuItem
import com.norvivex.flex.features.tablet_ui.databinding.ItemListGroupBinding

/*
 * The channel (group) list of the tablet side panel under the names the panel and the adapter use.
 */

/** Whether the rows show channel ids ([GroupListAdapter.showChannelId]). */
var GroupListAdapter.showIds: Boolean
    get() = showChannelId
    set(value) {
        showChannelId = value
    }

/** The actions of the row with this id. */
fun GroupListAdapter.getActions(id: Int): List<FeatureMenuItem> = actionsProvider(id)

val ItemListGroupBinding.textViewCrossServerIcon: TextView
    get() = crossServerIcon

val ItemListGroupBinding.imageViewBridge: ImageView
    get() = bridgeIcon

val ItemListGroupBinding.cardView: CardView
    get() = rootCardView

val ItemListGroupBinding.imageViewListening: ImageView
    get() = listeningIcon

val ItemListGroupBinding.textViewChannelId: TextView
    get() = channelIdLabel

val ItemListGroupBinding.constraintLayoutContainer: View
    get() = containerLayout

/** Whether the user rows show their selection check box ([UserListAdapter.showCheckbox]). */
var UserListAdapter.selectionMode: Boolean
    get() = showCheckbox
    set(value) {
        showCheckbox = value
    }

/** Whether the user rows show user ids ([UserListAdapter.showUserId]). */
var UserListAdapter.showIds: Boolean
    get() = showUserId
    set(value) {
        showUserId = value
    }
