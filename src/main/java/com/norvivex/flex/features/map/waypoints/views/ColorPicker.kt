/*
 * A horizontal RecyclerView of colors backed by a ColorAdapter it creates and keeps. The current
 * color is read from the adapter's colors list at its selectedIndex, and selection changes reach
 * callers through the adapter's onColorSelected callback.
 */
package com.norvivex.flex.features.map.waypoints.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import colorpicker.ColorAdapter

class ColorPicker(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    val colorAdapter = ColorAdapter()

    init {
        layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        adapter = colorAdapter
    }

    fun getSelectedColor(): Int = colorAdapter.colors[colorAdapter.selectedIndex]

    fun setOnColorChangeListener(listener: (Int) -> Unit) {
        colorAdapter.onColorSelected = listener
    }
}
