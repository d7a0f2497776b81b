/*
 * Copies user slider moves into the radius text field and ignores value changes made in code.
 */
package app.receivers.select

import com.google.android.material.slider.Slider

public class SliderChangeListener(private val owner: SelectMultipleReceiversFragment) : Slider.OnChangeListener {
  override public fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
    if (fromUser) {
      // Truncates the float, so 1250.7 shows as 1250.
      owner.binding!!.editRadius.setText(value.toInt().toString())
    }
  }
}
