package com.norvivex.flex.service.hardware.telo.telo300.ui

import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.ui.support.modelMatchesAny
import com.norvivex.flex.hardware.databinding.ActivityTelo300kBrideVelBinding
import devices.KNOWN_MODELS

/**
 * Sizes the Telo300K call screens (individual and full duplex) for the 128 by 64 pixel display of the
 * known models, in raw pixels as on the other Telo300K screens; other devices keep the layout's sizes.
 */
fun ActivityTelo300kBrideVelBinding.fitTelo300KDisplay() {
    if (!modelMatchesAny(KNOWN_MODELS)) return
    binaryScreenRoot.updateLayoutParams<ViewGroup.LayoutParams> {
        width = 128
        height = 64
    }
    binaryScreenFirstLine.updateLayoutParams<ViewGroup.LayoutParams> { height = 20 }
    binaryScreenSecondLine.updateLayoutParams<ViewGroup.LayoutParams> { height = 24 }
    binaryScreenThirdLine.updateLayoutParams<ViewGroup.LayoutParams> { height = 18 }
    firstLineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    secondLineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
    cancelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
}
