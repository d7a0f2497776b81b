/*
 * Shows a login screen with no text input. setUserName supplies the user name, and the sign-in
 * button sends it, together with the stored phrase, to the fragment's listener through
 * MainViewClickListener case 0. An error appears in an inline layout when the inflated layout has
 * one, and otherwise in a LoginErrorDialog. The binding exists only between onCreateView and
 * onDestroyView, and every LoginView method dereferences it with !!, so a presenter may call these
 * methods only while the view exists. An error resource passed in the arguments under
 * ARG_ERROR_RES is shown as soon as the view is created.
 */
package com.norvivex.flex.app.main.view

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.norvivex.flex.legacy.databinding.FragmentLoginCredentialsNoInputBinding
import app.util.IntentUtils
import app.ui.support.hide
import app.ui.support.show

internal class LoginCredentialsFragment2 : BaseSettingsFragment(), LoginView {

    companion object {
        const val ARG_ERROR_RES = "error_res"
    }

    /**
     * Non-null only while the view exists; MainViewClickListener also reads it to get the user
     * name.
     */
    var binding: FragmentLoginCredentialsNoInputBinding? = null

    /**
     * Holds the fallback dialog only while it is showing, so clearError can dismiss it; the
     * dialog's dismiss callback sets this back to null.
     */
    private var loginErrorDialog: LoginErrorDialog? = null

    override fun setUserName(userName: String?, isConnected: Boolean, isServiceConnected: Boolean, localGroup: String, autoLogin: Boolean) {
        binding!!.loginText?.setText(userName)
    }

    override fun setProgress(progress: Int) {
        binding!!.loginProgressBar?.progress = progress
    }

    override fun setTextSize(size: Float) {
        binding!!.loginText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginCredentialsNoInputBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Moves focus to the sign-in button 100 ms after resume, once the button is attached. It is
        // posted on the button, so it runs on the UI thread.
        binding!!.signInButton.postDelayed({ binding?.signInButton?.requestFocus() }, 100L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.signInButton?.setOnClickListener(MainViewClickListener(this, 0))

        val args = arguments

        if (args != null && args.containsKey(ARG_ERROR_RES)) {
            showError(args.getInt(ARG_ERROR_RES))
        }

        if (IntentUtils.isSmallScreen(requireContext())) {
            binding!!.loginText?.hide()
        }
    }

    override fun showError(messageRes: Int) {
        val layout = binding!!.connectionErrorLayout

        if (layout != null) {
            layout.show()
            binding!!.connectionErrorText?.setText(messageRes)
        } else {
            val dialog =
                LoginErrorDialog(requireContext(), messageRes) { loginErrorDialog = null }
            dialog.show()
            loginErrorDialog = dialog
        }
    }

    override fun clearError() {
        // Clearing the arguments drops ARG_ERROR_RES, so a later onViewCreated on this fragment
        // does not show the old error again.
        arguments?.clear()

        val layout = binding!!.connectionErrorLayout

        if (layout != null) {
            layout.hide()
            binding!!.connectionErrorText?.setText("")
        } else {
            loginErrorDialog?.dismiss()
        }
    }

    override fun setLoading(loading: Boolean) {
        binding!!.signInButton?.isClickable = loading
        binding!!.loginProgressBar?.isVisible = !loading

        if (!loading) {
            binding!!.connectionErrorLayout?.hide()
        }
    }
}
