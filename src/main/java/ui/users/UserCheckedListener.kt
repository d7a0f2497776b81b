package ui.users

import android.widget.CompoundButton
import app.model2.UserEntry

internal class UserCheckedListener(private val adapter: UserListAdapter) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Expects the button's tag to hold a UserEntry; any other tag throws ClassCastException.
        val user = buttonView.tag as UserEntry
        buttonView.isActivated = isChecked

        if (isChecked) {
            adapter.selectedUsers.add(user)
        } else {
            adapter.selectedUsers.remove(user)
        }
        // Called after the set changes so the adapter sees the new selection.
        adapter.updateSelection()
    }
}
