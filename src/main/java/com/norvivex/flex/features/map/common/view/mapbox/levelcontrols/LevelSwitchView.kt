/*
 * A level picker that wraps a wheel of level numbers. The constructor inflates the layout, styles
 * the wheel and attaches a WheelSelectionListener. The caller fills the wheel with setData, picks
 * an item with setSelected and gets user picks through the callback from setOnLevelChanged, which
 * the listener invokes.
 */
package com.norvivex.flex.features.map.common.view.mapbox.levelcontrols

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.norvivex.flex.legacy.databinding.ViewLevelSwitchBinding
import com.norvivex.flex.novatek.R

public class LevelSwitchView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, 0) {

    lateinit var binding: ViewLevelSwitchBinding

    var levelListener: ((Int) -> Unit)? = null

    init {
        binding = ViewLevelSwitchBinding.bind(View.inflate(context, R.layout.view_level_switch, this))
        setBackgroundResource(R.drawable.background_level_switch)

        with(binding.levelWheel) {
            setItemTextSize(16f)
            setPaddingDp(8f)

            setLinesColor(ResourcesCompat.getColor(context.resources, R.color.gray_4, null))
            setSelectedItemColor(ResourcesCompat.getColor(context.resources, R.color.white87, null))
            setUnselectedItemColor(ResourcesCompat.getColor(context.resources, R.color.gray_4, null))

            setOnWheelViewListener(WheelSelectionListener(this@LevelSwitchView))

            invalidate()

            selectedIndex
        }
    }

    fun setData(data: List<Int>) {
        // An empty list is ignored, so the wheel keeps its previous items.
        if (data.isEmpty()) return

        binding.levelWheel.setItems(data.map { it.toString() })
    }

    fun setOnLevelChanged(listener: (level: Int) -> Unit) {
        levelListener = listener
    }

    fun setSelected(level: Int) {
        // The item is found by its text, the same toString form setData uses, so level -1 is
        // looked up as "-1".
        binding.levelWheel.setSelection(level.toString())
    }
}
