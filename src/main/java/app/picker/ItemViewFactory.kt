/*
 * Lets the picker create one row view and then fill it for each item.
 */
package app.picker

import android.content.Context
import android.view.View

public interface ItemViewFactory<in T: Labeled> {

    fun createView(context: Context): View

    fun bind(item: T, view: View)
}
