/*
 * Describes one feature's menu entry, with its title, icon, badge stream and visibility flags, and
 * provides the comparator that sorts entries by ascending order.
 */
package app.context

import android.content.Context
import android.graphics.drawable.Drawable
import io.reactivex.Observable

/**
 * A menu entry bound to one feature class, ordered by order.
 */
interface FeatureMenuItem {
    val featureClass: Class<out NavScreen>
    val destination: NavExtras?
    val title: Int
    val icon: Int
    val iconDrawable: Drawable?
    fun observeBadge(): Observable<Int>
    val order: Int
    val isHiddenFromMenus: Boolean
    val isActive: Boolean
    fun attachContext(context: Context)
    val isHiddenByDefault: Boolean

    class FeatureOrderComparator : Comparator<FeatureMenuItem> {
        override fun compare(o1: FeatureMenuItem, o2: FeatureMenuItem): Int {
            // Equal orders compare as 0, so the order of tied entries depends on whether the sort
            // is stable.
            return compareValues(o1.order, o2.order)
        }
    }

    companion object {
        /**
         * JvmField exposes the comparator to Java callers as a plain static field.
         */
        @JvmField
        val ORDER_COMPARATOR: Comparator<FeatureMenuItem> = FeatureOrderComparator()
    }
}
