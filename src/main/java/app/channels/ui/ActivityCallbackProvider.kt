/*
 * Returns the fragment's current activity, cast to OnActionCallback, each time it is invoked.
 */
package app.channels.ui

import com.norvivex.flex.features.OnActionCallback

class ActivityCallbackProvider(val fragment: ChannelListFragment) : Function0<OnActionCallback> {
    override fun invoke(): OnActionCallback {
        return fragment.activity as OnActionCallback
    }
}
