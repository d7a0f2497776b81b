/*
 * Handles clicks for three fragments by casting the stored owner to the class that goes with type.
 * Type 1 goes back, type 0 passes the typed username, password and group to the login fragment's
 * credentials callback, and any other type acts only on the OK button. There it turns off the PTT
 * info preference, removes the key receiver dialog and dismisses the fragment.
 */
package com.norvivex.flex.app.main.view

import android.view.View
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import com.norvivex.flex.features.chat.presentation.multi_send_message.SelectReceiversFragment
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.hardware.cat.CatKeyReceiverDialog
import com.norvivex.flex.service.hardware.cat.PttInfoFragment
import app.di.AppComponentHolder
import app.dialog.DialogManager

// type selects the owner: 0 login credentials, 1 receiver selection, otherwise PTT info
internal class ClickHandler(private val owner: Fragment, private val type: Int) :
  View.OnClickListener {
  override fun onClick(v: View?) {
    when (type) {
      1 -> {
        // A type that does not match the owner's class throws ClassCastException here and in the
        // other branches.
        val owner = owner as SelectReceiversFragment
        with(owner) {
          requireActivity().onBackPressed()
        }
      }
      0 -> {
        val owner = owner as LoginCredentialsFragment
        with(owner) {
          // With no callback set nothing happens; a field whose text is null passes null.
          listener?.run {
            with(binding) {
              onCredentials(
                usernameEditText.text?.toString(),
                passwordEditText.text?.toString(),
                groupEditText.text?.toString()
              )
            }
          }
        }
      }
      else -> {
        val owner = owner as PttInfoFragment
        with(owner) {
          // v!! throws if the click carries no view; clicks on other views of this fragment are
          // ignored.
          if (v!!.id == R.id.buttonOk) {
            // Stores false so the PTT info is not shown again; skipped when there is no context.
            context?.let { service.value.getPreferences(it).edit {
              putBoolean("cat.preference.show", false)
            } }
            // component!! throws NullPointerException if the app component is null.
            AppComponentHolder.component!!.get(DialogManager::class.java)
              .removeDialog(CatKeyReceiverDialog::class.java)
            dismiss()
          }
        }
      }
    }
  }
}
