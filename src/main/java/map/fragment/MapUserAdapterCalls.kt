package map.fragment

import android.widget.TextView
import com.norvivex.flex.legacy.databinding.ItemMapMultiUserClickBinding

/** MapUserAdapter's name for the row's user name view (the layout's textViewUserName). */
internal val ItemMapMultiUserClickBinding.textViewUserName: TextView get() = userName
