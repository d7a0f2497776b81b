/*
 * Reformats the radius field with space thousand separators while the user types, and copies the
 * number into the slider after the watcher's own edits. The fragment's isUpdatingRadius flag tells
 * these two cases apart. On a user edit the watcher sets the flag and calls setText. That call
 * re-enters afterTextChanged synchronously, and the nested call takes the slider branch.
 */
package app.receivers.select

import android.text.Editable
import android.text.TextWatcher
import java.util.Locale

class RadiusTextWatcher(
    private val fragment: SelectMultipleReceiversFragment,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        if (s == null) return
        if (!fragment.isUpdatingRadius) {
            // Пользователь редактирует текст → отформатируем число с разделителем тысяч
            fragment.isUpdatingRadius = true
            val b = fragment.binding
            // Сохраним каретку относительно правой границы, т.к. добавляется пробел как разделитель тысяч
            val beforeSelectionStart = b.editRadius.selectionStart
            val beforeLength = s.length
            val raw = s.toString().replace(" ", "")
            val valueForFormat = raw.toDoubleOrNull()
            if (valueForFormat != null) {
                // Example: raw "12345" becomes "12,345" in the US format and then "12 345"; any
                // fraction is rounded away.
                val formatted = String.format(Locale.US, "%,.0f", valueForFormat).replace(",", " ")
                val afterLength = formatted.length
                val newSelection = when {
                    beforeSelectionStart == 0 -> 0
                    beforeSelectionStart == beforeLength -> afterLength
                    // The caret stays put relative to the right edge. If "9999" is typed with the
                    // caret at 2 (length 4), the result is "9 999" (length 5), so the caret moves
                    // to 3.
                    beforeLength < afterLength -> beforeSelectionStart + (afterLength - beforeLength)
                    beforeLength > afterLength -> beforeSelectionStart - (beforeLength - afterLength)
                    else -> beforeSelectionStart
                }.coerceIn(0, afterLength)
                b.editRadius.setText(formatted)
                b.editRadius.setSelection(newSelection)
            }
        } else {
            // Текст поменяли программно → обновим значение слайдера
            val text = s.toString().replace(" ", "").toIntOrNull() ?: 100
            // Unparsable text falls back to 100, and the value is clamped to 100..10000 before it
            // reaches the slider.
            val radius = text.coerceIn(100, 10_000).toFloat()
            if (radius != fragment.binding.sliderRadius.value) {
                fragment.binding.sliderRadius.value = radius
            }
        }
        // Both branches run this, so the nested call clears the flag before the outer call's
        // setSelection. Input that is not a number leaves the flag false.
        fragment.isUpdatingRadius = false
    }
}
