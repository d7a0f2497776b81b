package app.covert.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/*
 * The call forms KeyNavigationListener reads the big PTT screen's activity by.
 */

/** The fragment's activity, or null while it is not attached. */
internal fun Fragment.activity(): FragmentActivity? = activity

/** The activity hosting the fragment, or null while it is not attached. */
internal fun Fragment.hostActivity(): FragmentActivity? = activity
