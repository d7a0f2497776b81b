/*
 * Creates a view for a context and then binds one item's data onto it.
 */
package app.context

import android.content.Context
import android.view.View

interface FeatureViewFactory<T> {
    fun bindView(menuItem: T, view: View)

    fun createView(context: Context): View
    fun getOrder(): Int
}
