/*
 * Hosts the debug tool pages in a tabbed ViewPager2. onCreateView inflates the binding, and
 * onViewCreated sets the pager adapter and links the tabs to it through TabLayoutMediator, with
 * DebugToolsCallbacks supplying tab titles. onDestroyView then drops the binding. The binding is
 * non-null only between onCreateView and onDestroyView, so the !! accesses throw outside that
 * window.
 */
package debugtools2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayoutMediator
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.legacy.databinding.FragmentDebugToolsBinding
import app.context.NavExtras as NamedScreen

class DebugToolsFragment : BaseFragment(), NamedScreen
{
	companion object {
		const val initialPage = 0
	}

	var binding: FragmentDebugToolsBinding? = null

	override fun getFragmentName(): String
		= DebugToolsFragment::class.java.name

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		binding = FragmentDebugToolsBinding.inflate(inflater, container, false)
		return binding!!.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Clearing the binding releases the view hierarchy, because the fragment can outlive its
		// view.
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// The adapter must be set before attach, since TabLayoutMediator reads the pager's adapter
		// when it attaches.
		binding!!.vpDebugToolsPager.adapter = DebugToolsPagerAdapter(this)
		TabLayoutMediator(
			binding!!.tlDebugToolsTabs,
			binding!!.vpDebugToolsPager,
			DebugToolsCallbacks(binding!!.vpDebugToolsPager.adapter)
		).attach()
	}

	override fun isInitial(): Boolean = false

	fun isFullscreen(): Boolean = false

	// requireArguments throws IllegalStateException when the fragment was created without
	// arguments.
	fun screenArguments(): Bundle = requireArguments()
}
