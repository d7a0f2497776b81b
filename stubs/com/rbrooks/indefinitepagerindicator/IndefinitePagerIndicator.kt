package com.rbrooks.indefinitepagerindicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Stand-in for the page indicator view of com.ryanjeffreybrooks:indefinitepagerindicator (it
 * cannot be had here). Keeps the RecyclerView it is attached to and draws no dots.
 */
class IndefinitePagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var recyclerView: RecyclerView? = null

    fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
    }
}
