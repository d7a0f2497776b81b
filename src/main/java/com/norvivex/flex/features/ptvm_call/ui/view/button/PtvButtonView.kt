/*
 * A compound button that inflates its own layout and restyles it from the activated state: true
 * shows the active icon and label with white text on green_3, false shows the inactive icon and
 * label with the green_2 colour list on green_5.
 */
package com.norvivex.flex.features.ptvm_call.ui.view.button

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.norvivex.flex.novatek.R
import com.norvivex.ptvm.databinding.PtvButtonBinding
import app.analytics.AutoTagLogger

class PtvButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by viewBinding(PtvButtonBinding::class.java, CreateMethod.INFLATE)
    private val inactiveTextColor =
        ContextCompat.getColorStateList(getContext(), R.color.green_2)

    init {
        // Reading binding here forces its lazy inflation during construction, before any
        // setActivated call can touch the children.
        AutoTagLogger.debug { "init ${binding.ptvText.text}" }
    }

    override fun setActivated(activated: Boolean) {
        AutoTagLogger.debug { "setActivated" }
        // The super call runs first, so the view's own activated flag is updated before the
        // children are restyled.
        super.setActivated(activated)
        if (activated) {
            binding.root.setBackgroundResource(R.color.green_3)
            binding.ptvIcon.setImageResource(R.drawable.ic_ptv_active)
            binding.ptvText.setTextColor(Color.WHITE)
            binding.ptvText.setText(R.string.ptv_active)
        } else {
            binding.root.setBackgroundResource(R.color.green_5)
            binding.ptvIcon.setImageResource(R.drawable.ic_ptv_inactive)
            binding.ptvText.setTextColor(inactiveTextColor)
            binding.ptvText.setText(R.string.ptv_inactive)
        }
    }
}
