/*
 * Dialog listing several map users with a cancel button. Choosing a user runs the callback and
 * then dismisses the dialog. The list is filled once, at construction.
 */
package map.fragment

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.dialogs.NotificationDialog
import com.norvivex.flex.legacy.databinding.ViewContentMapMultiUserClickBinding
import com.norvivex.flex.novatek.R
import map.MapUser
import ui2.LastItemSkippingDivider

class MapUsersDialog(context: Context, mapUsers: List<MapUser>, val onUserClick: (MapUser) -> Unit) : NotificationDialog(context, true, R.string.dialog_button_cancel, DismissCallback) {

    val binding: ViewContentMapMultiUserClickBinding =
        ViewContentMapMultiUserClickBinding.inflate(LayoutInflater.from(context))

    init {
        val adapter = MapUserAdapter(context.applicationContext) { user: MapUser ->
            onUserClick(user)
            // Runs after the callback, so the callback still sees the dialog while it is open.
            dismiss()
        }

        binding.usersList.setAdapter(adapter)
        binding.usersList.addItemDecoration(LastItemSkippingDivider(context))
        adapter.submitList(mapUsers)

        // Skipped when the dialog has no content container.
        contentContainer?.addView(binding.root)
    }

    override fun show() {
        super.show()

        // The cast requires the root's parent to lay it out as a LinearLayout.
        val layoutParams = binding.linearLayoutRoot.layoutParams as LinearLayout.LayoutParams
        layoutParams.weight = 1f

        // Reassigning the params makes the view apply the new weight on its next layout.
        binding.linearLayoutRoot.layoutParams = layoutParams
    }

    /**
     * No-op callback passed to the dialog's constructor.
     */
    private object DismissCallback : () -> Unit {
        override fun invoke() {
        }
    }
}
