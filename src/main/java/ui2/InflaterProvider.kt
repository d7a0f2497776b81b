/*
 * Lazily obtains a LayoutInflater for the context, serving as a lazy initializer.
 */
package ui2

import android.content.Context
import android.view.LayoutInflater

class InflaterProvider(val context: Context) : () -> LayoutInflater {
    override fun invoke() = LayoutInflater.from(context)
}
