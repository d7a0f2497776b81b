package app.lwp.settings

import android.content.Context
import android.content.res.Resources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.context.FeatureMenuItem
import app.emergency3.EmergencyFeature
import reactive.CalriRenFeature

/*
 * The R8-renamed androidx Fragment calls of the lone-worker screens, judged from their use:
 * k1() the host activity (cast to IMainDrawer), m1() the context (LinearLayoutManager),
 * u1() the resources (LwpSettingsItems), q2(b) setHasOptionsMenu (onResume; the fragments have
 * an options menu).
 */
internal fun Fragment.k1(): FragmentActivity = requireActivity()

internal fun Fragment.m1(): Context = requireContext()

internal fun Fragment.u1(): Resources = requireContext().resources

@Suppress("DEPRECATION")
internal fun Fragment.q2(hasMenu: Boolean) = setHasOptionsMenu(hasMenu)

/** The feature's drawer entry (getNavEntry), opened from the options menu. */
internal val EmergencyFeature.descriptor: FeatureMenuItem?
    get() = getNavEntry()

internal val CalriRenFeature.descriptor: FeatureMenuItem?
    get() = getNavEntry()

/**
 * The R8 field `p` of LinearLayoutManager, written directly (an inlined trivial setter). Judged as
 * recycleChildrenOnDetach (the list's item views go back to the pool when the list is detached);
 * the only other trivial boolean setter, smoothScrollbarEnabled, is already true by default.
 */
internal var androidx.recyclerview.widget.LinearLayoutManager.p: Boolean
    get() = recycleChildrenOnDetach
    set(value) {
        recycleChildrenOnDetach = value
    }
