/*
 * Copies the given width onto the spinner's dropdown width; the height argument is not used.
 */
package ui.spinner

import androidx.appcompat.widget.AppCompatSpinner

class SpinnerDropdownWidthSetter(private val spinner: AppCompatSpinner) : (Int, Int) -> Unit {
    override fun invoke(height: Int, width: Int) {
        spinner.dropDownWidth = width
    }
}
