/*
 * Routes a view click to one of several host fragments, chosen by a numeric action id; each id
 * casts the host to the fragment type it expects and then acts on that fragment.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.norvivex.flex.app.Preferences
import com.norvivex.flex.app.main.view.LoginFragment
import shortcuts2.ShortcutsFragment
import app.channels.ui2.TabletSideFragment

class ActionClickListener(
    private val host: Fragment,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Ids other than 0, 1 and 2 fall through to the last branch. The host must match the type
        // for its id, or the cast throws ClassCastException.
        when (actionId) {
            0 -> (host as EvraFenDialog).run {
                viewModel.sendActiveSelection()
                EvraFenDialog.close()
            }
            1 -> (host as LoginFragment).run {
                startActivity(Intent(requireContext(), Preferences::class.java))
            }
            2 -> (host as ShortcutsFragment).run { viewModel.onDoneClick() }
            else -> (host as TabletSideFragment).run { viewModel.onEmergencyClick() }
        }
    }
}
