package map.fragment

import android.widget.LinearLayout
import com.norvivex.flex.legacy.databinding.ViewContentMapMultiUserClickBinding

/** The dialog's root layout, which [MapUsersDialog] stretches (the binding keeps it as contentLayout). */
val ViewContentMapMultiUserClickBinding.linearLayoutRoot: LinearLayout
    get() = contentLayout
