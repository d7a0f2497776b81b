package app.dialogs

import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.norvivex.flex.uicommon.databinding.DialogNorvivexNotificationBinding

/** The names NotificationDialog gives the title, the title container and the card of dialog_norvivex_notification. */
val DialogNorvivexNotificationBinding.textViewTitle: TextView
    get() = titleText

val DialogNorvivexNotificationBinding.linearLayoutTitleContainer: LinearLayout
    get() = titleContainer

val DialogNorvivexNotificationBinding.rootCard: CardView
    get() = rootView
