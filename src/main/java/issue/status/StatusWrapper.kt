/*
 * A single-choice dialog item labelled by its text. Its equality covers both id and text.
 */
package issue.status

import app.singlechoice.DialogChoiceItem

data class StatusWrapper(val id: Int, val stringValue: String) : DialogChoiceItem {

  override fun getLabel(): String = stringValue
}
