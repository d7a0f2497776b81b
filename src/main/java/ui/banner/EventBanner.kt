/*
 * A banner tile that holds an observable count of active events and a click action, which defaults
 * to doing nothing. createView inflates the shortcut-item layout, then fills its icon and its
 * label, the label coming from getTitle.
 */
package ui.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.norvivex.flex.legacy.databinding.ElementShortcutsSimpleItemBinding
import io.reactivex.Observable

/**
 * Event based banner.
 */
class EventBanner(titleResId: Int = 0, iconResId: Int = 0,
                  val activeEventsCount: Observable<Int> = Observable.empty(),
                  var action: (Context) -> Unit = NoOpContextAction) : BaseBanner(titleResId, iconResId) {

    /** The tile as the shortcut grid shows it: the feature's icon over its title. */
    override fun createView(context: Context): ViewGroup {
        // Inflated without a parent, so the caller attaches the returned root, and each call
        // builds a new view.
        val binding = ElementShortcutsSimpleItemBinding.inflate(LayoutInflater.from(context))
        binding.shortcutIcon.setImageResource(iconRes)
        binding.shortcutLabel.text = getTitle(context)
        return binding.rootLayout
    }

    /**
     * A title id of 0 or below gives an empty string instead of a getString lookup, so a banner
     * built with the default ids shows a blank label.
     */
    override fun getTitle(context: Context): String = if (titleRes > 0) context.getString(titleRes) else ""
}
