/*
 * Backs the debug pager with a fixed list of title and fragment-class pairs. The tabs read the
 * titles, and each page is instantiated from its class when the pager asks for it.
 */
package debugtools2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norvivex.flex.app.main.view.BaseFragment
import app.debug.server.DebugFileServerFragment
import app.debugconfig.DebugServerConfigFragment
import app.debugconfig2.DebugUserConfigFragment

class DebugToolsPagerAdapter(fragment: BaseFragment)
: FragmentStateAdapter(fragment)
{
	companion object {
		/**
		 * List order sets both tab position and page, so title and class must stay paired in each
		 * entry.
		 */
		val pages = listOf(
			"User Config"     to DebugUserConfigFragment::class.java,
			"Server Config"   to DebugServerConfigFragment::class.java,
			"File Server"     to DebugFileServerFragment::class.java,
		)
	}

	private val fragmentManager: FragmentManager =
		fragment.childFragmentManager

	override fun createFragment(position: Int): Fragment
		= pages[position].second.let {
			// Each call builds a new instance through the child FragmentManager's fragmentFactory,
			// by class name.
			fragmentManager.fragmentFactory.instantiate(it.classLoader!!, it.name)
		}

	/**
	 * This is 3 for the current list.
	 */
	override fun getItemCount() =
		pages.size
}
