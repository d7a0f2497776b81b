/*
 * One click listener whose action depends on kind, with target cast to the type that kind expects.
 * Kind 0 runs a lambda, 1 clears a message list's pending deletions, and 2 sends a shutdown to a
 * video activity's feature host. Any other value opens search on a tablet side fragment, and a
 * target of the wrong type throws ClassCastException when clicked.
 */
package app.fragment.callbacks

import android.view.View
import app.analytics.AutoTagLogger
import app.channels.ui2.SearchClickLogMessage
import app.channels.ui2.TabletSideFragment
import app.messagelist.MessageListFragment
import app.sensor.events.ShutdownLambda
import com.norvivex.flex.features.video_call_norvivex.norvivex_video.TTVideoActivity

class ClickDispatcher2(
   private val target: Any,
   private val kind: Int
) : View.OnClickListener {
   override fun onClick(v: View?) {
      when (kind) {
         0 -> (target as () -> Unit).invoke()
         1 -> (target as MessageListFragment).let { fragment ->
            fragment.viewModel.apply {
               toBeDeleted = emptyList()
               // Assigning the current value back re-emits it, so observers redraw with the
               // emptied deletion list.
               items.value = items.value
               updateSelectedCount()
            }
         }
         2 -> (target as TTVideoActivity).let { activity ->
            activity.featureHost.dispatch(ShutdownLambda)
         }
         else -> (target as TabletSideFragment).let { fragment ->
            AutoTagLogger.info(SearchClickLogMessage)
            fragment.viewModel.multiSelectMode = true
            fragment.updateSearchDecorationVisibility()
            // The binding!! throws if the fragment's binding is null at click time.
            fragment.binding!!
               .searchView
               .setIconified(false)
         }
      }
   }
}
