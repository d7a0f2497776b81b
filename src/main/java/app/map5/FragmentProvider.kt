/*
 * Wraps a fragment as a function returning that same fragment.
 */
package app.map5

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : Function0<Any?> {
    override fun invoke(): Any? {
        return fragment;
    }
}
