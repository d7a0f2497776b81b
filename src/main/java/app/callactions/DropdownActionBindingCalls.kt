package app.callactions

import android.widget.ImageView
import com.norvivex.flex.legacy.databinding.ItemDropdownActionBinding

/** The name CallTypeAdapter and ActionsAdapter give the icon of a dropdown row (id imageViewIcon). */
val ItemDropdownActionBinding.imageViewIcon: ImageView
    get() = actionIcon
