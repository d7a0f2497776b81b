package app.context

import android.content.Context
import android.graphics.drawable.Drawable
import io.reactivex.rxjava3.core.Observable

/**
 * A menu entry bound to one feature class, ordered by getOrder().
 */
interface FeatureMenuItem {
    fun getFeatureClass(): Class<out NavScreen>
    fun getDestination(): NavExtras
    fun getTitle(): Int
    fun getIcon(): Int
    fun getIconDrawable(): Drawable
    fun observeBadge(): Observable<Int>
    fun getOrder(): Int
    fun isVisible(): Boolean
    fun isActive(): Boolean
    fun attachContext(context: Context)
    fun isHiddenByDefault(): Boolean

    /**
     * Sorts ascending by order; equal orders compare as 0, so a stable sort keeps their input
     * order.
     */
    class FeatureOrderComparator : Comparator<FeatureMenuItem> {
        override fun compare(o1: FeatureMenuItem, o2: FeatureMenuItem): Int {
            return compareValues(o1.getOrder(), o2.getOrder())
        }
    }

    companion object {
        @JvmField
        val ORDER_COMPARATOR: Comparator<FeatureMenuItem> = FeatureOrderComparator()
    }
}
