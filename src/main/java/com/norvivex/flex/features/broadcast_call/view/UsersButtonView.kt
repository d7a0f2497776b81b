/*
 * Compound view with a count label and an icon. The label shows the number only when it is above
 * zero: 3 shows "3", while 0 or a negative count hides it. setClickListener attaches the callback
 * to the icon only, not to the whole view.
 */
package com.norvivex.flex.features.broadcast_call.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.fragment.callbacks.ClickDispatcher2
import com.norvivex.flex.legacy.databinding.UsersButtonViewBinding

class UsersButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing true attaches the inflated layout's views directly under this ConstraintLayout.
     */
    private val binding = UsersButtonViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setUsersCount(count: Int) {
        binding.countText.text = "$count"
        binding.countText.isVisible = count > 0
    }

    fun setClickListener(click: () -> Unit) {
        binding.usersIcon.setOnClickListener(ClickDispatcher2(click, 0))
    }
}
