/*
 * Builds a yes/no dialog card from a view binding that exists only between content creation and
 * onDestroyView, so every setter here must run inside that window or the binding!! calls throw.
 * Callers fill in the title, message, checkbox and buttons. Each change to message or checkbox
 * visibility re-runs updateSpacers, so gaps appear only between visible blocks. onStart then pins
 * the title and content width to 80% of the screen. It also moves focus to a button unless the
 * text input is enabled.
 */
package com.norvivex.flex.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvivex.flex.legacy.databinding.FragmentYesNoDialogBinding
import com.norvivex.flex.novatek.R
import app.ui.support.applySelectableBackground
import app.ui.support.hide
import app.ui.support.isVisible
import app.ui.support.show
import app.covert.ui.YesNoDialogClickListener
import app.covert.ui.YesNoEditDialogConfirmListener
import app.covert.ui.ShadowCardDialogFragment

open class YesNoEditDialogFragment : ShadowCardDialogFragment() {
	companion object {
		/**
		 * A resource id of 0 means "no text given": the buttons fall back to their default labels,
		 * and the checkbox, message and title fall back to an empty string.
		 */
		const val DEFAULT_RES_ID = 0
	}

	@JvmField
	var binding: FragmentYesNoDialogBinding? = null

	/**
	 * Final, so subclasses keep this layout; the binding kept here is what every other method
	 * reads.
	 */
	final override fun createContentView(inflater: LayoutInflater, group: ViewGroup?): View {
		binding = FragmentYesNoDialogBinding.inflate(inflater, group, false)
		return binding!!.root
	}

	fun setupCancelButton(textResId: Int, cancelClicked: ((contact: Boolean) -> Unit)?) {
		if (textResId != DEFAULT_RES_ID) {
			binding!!.buttonCancel.setText(textResId)
		} else {
			binding!!.buttonCancel.setText(R.string.answer_no)
		}
		// The listener is installed even when cancelClicked is null, so the click still reaches
		// YesNoDialogClickListener and only the callback is skipped.
		binding!!.buttonCancel.setOnClickListener(YesNoDialogClickListener(this) { cancelClicked?.invoke(it) })
		binding!!.buttonCancel.show()
	}

	fun setupOkButton(textResId: Int, onClick: (message: String, contact: Boolean) -> Unit) {
		if (textResId != DEFAULT_RES_ID) {
			binding!!.buttonOk.setText(textResId)
		} else {
			binding!!.buttonOk.setText(R.string.yes)
		}
		binding!!.buttonOk.setOnClickListener(YesNoEditDialogConfirmListener(this, onClick))
		binding!!.buttonOk.show()
	}

	/** Shows or hides the checkbox (RsmWarningDialog hides it); spacers follow the change. */
	fun setCheckBoxVisible(visible: Boolean) {
		binding!!.checkbox.visibility = if (visible) View.VISIBLE else View.GONE
		updateSpacers()
	}

	fun showCheckbox(textResId: Int) {
		val text = when {
			textResId != DEFAULT_RES_ID -> resources.getString(textResId)
			else -> ""
		}
		binding!!.checkbox.applySelectableBackground()
		// Checked and activated are reset on every call, so a reused dialog never starts with a
		// stale tick.
		binding!!.checkbox.isChecked = false
		binding!!.checkbox.isActivated = false
		binding!!.checkbox.isFocusable = true
		binding!!.checkbox.text = text
		// Mirrors the checked state into activated so state-based backgrounds follow the tick.
		binding!!.checkbox.setOnCheckedChangeListener { box, checked -> box.isActivated = checked }
		binding!!.checkbox.visibility = View.VISIBLE
		updateSpacers()
	}

	fun setMessageFromResource(textResId: Int) {
		val text = when {
			textResId != DEFAULT_RES_ID -> resources.getString(textResId)
			else -> ""
		}
		setMessage(text)
	}

	fun setMessage(message: String) {
		if (message.isNotBlank()) {
			// A blank or whitespace-only message hides the view instead of showing empty text.
			binding!!.textViewMessage.setText(message)
			binding!!.textViewMessage.show()
		} else {
			binding!!.textViewMessage.hide()
		}
		updateSpacers()
	}

	fun setTitleFromResource(textResId: Int) {
		val text = when {
			textResId != DEFAULT_RES_ID -> resources.getString(textResId)
			else -> ""
		}
		setTitle(text)
	}

	/**
	 * Title visibility is not part of either spacer rule, so unlike setMessage this does not call
	 * updateSpacers.
	 */
	fun setTitle(title: String) {
		if (title.isNotBlank()) {
			binding!!.textViewTitle.setText(title)
			binding!!.linearLayoutTitleContainer.show()
		} else {
			binding!!.linearLayoutTitleContainer.hide()
		}
	}

	/**
	 * For example, with the message hidden and both subtitle and input visible, spacerSubtitle
	 * hides and spacerInput shows.
	 */
	fun updateSpacers() {
		if (binding!!.textViewSubtitle.isVisible &&
			binding!!.textViewMessage.isVisible)
			binding!!.spacerSubtitle.show()
		else
			binding!!.spacerSubtitle.hide()

		if (binding!!.editTextInput.isVisible &&
			(binding!!.textViewSubtitle.isVisible ||
					binding!!.textViewMessage.isVisible))
			binding!!.spacerInput.show()
		else
			binding!!.spacerInput.hide()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Drops the binding with the view; setters called after this point fail on binding!!.
		binding = null
	}

	override fun onStart() {
		super.onStart()
		// Min and max are set to the same value so both containers get a fixed width, for example
		// 864 px on a 1080 px wide screen.
		val width = (resources.displayMetrics.widthPixels * 0.80f).toInt()
		run {
			val params = binding!!.linearLayoutTitleContainer.layoutParams as ConstraintLayout.LayoutParams
			params.matchConstraintMinWidth = width
			params.matchConstraintMaxWidth = width
			binding!!.linearLayoutTitleContainer.layoutParams = params
		}
		run {
			val params = binding!!.linearLayoutContentHolder.layoutParams as ConstraintLayout.LayoutParams
			params.matchConstraintMinWidth = width
			params.matchConstraintMaxWidth = width
			binding!!.linearLayoutContentHolder.layoutParams = params
		}
		var focusView: View = when {
			binding!!.buttonOk.isVisible -> binding!!.buttonOk
			else -> binding!!.buttonCancel
		}
		// When the input field is enabled, focus is left where it is, so the edit text keeps it.
		if (!binding!!.editTextInput.isEnabled)
			focusView.requestFocus()
	}
}
