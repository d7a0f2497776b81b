/*
 * Shows the login form, letting the base class push credentials, progress, loading state and
 * errors into its views. The binding exists only between onCreateView and onDestroyView, so every
 * override that touches it must be called in that window. Errors appear inline when the layout has
 * a connection error area. Otherwise they appear in a LoginErrorDialog that the fragment keeps, so
 * clearError can dismiss it.
 */
package com.norvivex.flex.app.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AutoTagLogger
import app.ui.support.hide
import app.ui.support.show
import app.util.IntentUtils
import com.norvivex.flex.legacy.databinding.FragmentLoginCredentialsInputBinding
import com.norvivex.flex.novatek.R

class LoginCredentialsFragment : BaseSettingsFragment() {

    /**
     * FocusRunnable reads this field directly and tolerates null after the view is destroyed.
     */
    var _binding: FragmentLoginCredentialsInputBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView clears the binding.
     */
    val binding get() = _binding!!

    /**
     * Holds the dialog only while it is showing. Its dismissal callback and onDestroyView reset it
     * to null.
     */
    private var dialog: LoginErrorDialog? = null

    override fun onPreferencesApplied() {
        AutoTagLogger.verbose(ClearPasswordLabel)
        binding.passwordEditText.text.clear()
    }

    override fun setUserName(
            userName: String?, forClipboardOnly: Boolean,
            clipboardMode: Boolean, localGroup: String, wipeAllPassword: Boolean
    ) {
        AutoTagLogger.verbose(SetCredentialsLabel)
        binding.run {
            // A typed value is kept unless the field is empty or wipeAllPassword forces an
            // overwrite, and the group field follows the same rule. For example, a typed name
            // survives when wipeAllPassword is false.
            if (binding.usernameEditText.text.isEmpty() || wipeAllPassword) {
                binding.usernameEditText.setText(userName)
            }
            passwordEditText.clearFocus()
            if (passwordEditText.text.isEmpty()) {
                // The hint changes only while the password is empty; forClipboardOnly selects the
                // fake-hash summary text.
                passwordEditText.hint = if (forClipboardOnly) {
                    getString(R.string.settings_summary_fake_hash_password)
                } else {
                    getString(R.string.password_hint)
                }
            }
            if (groupEditText.text.isEmpty() || wipeAllPassword) {
                groupEditText.setText(localGroup)
            }
            // Exactly one of the password and group fields is visible afterwards.
            if (clipboardMode) {
                passwordEditText.visibility = View.GONE
                groupEditText.visibility = View.VISIBLE
            } else {
                passwordEditText.visibility = View.VISIBLE
                groupEditText.visibility = View.GONE
            }
        }
    }

    override fun setProgress(progress: Int) {
        binding.loginProgressBar.setProgress(progress)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentLoginCredentialsInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialog = null
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        binding.signInButton.postDelayed(FocusRunnable(this), 100L)
    }

    override fun showError(errorRes: Int) {
        // These nullable bindings exist only in some layout variants, and their presence picks an
        // inline error over a dialog.
        if (binding.connectionErrorLayout != null) {
            binding.connectionErrorLayout?.show()
            binding.connectionErrorText?.setText(errorRes)
        } else {
            dialog = LoginErrorDialog(requireContext(), errorRes) {
                dialog = null
            }.apply { show() }
        }
    }

    override fun setTextSize(size: Float) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.signInButton.setOnClickListener(ClickHandler(this, 0))
        // An error passed under "error_res" is shown once the view exists. clearError empties the
        // arguments, so a recreated view does not show it again.
        if (arguments?.containsKey("error_res") == true) {
            arguments?.let {
                showError(it.getInt("error_res"))
            }
        }
        binding.run {
            passwordEditText.setOnClickListener(SelectAllClickListener.INSTANCE)
            passwordEditText.setOnLongClickListener(SelectAllLongClickListener.INSTANCE)
            passwordEditText.setOnEditorActionListener(EditorActionListener2)
        }
        if (IntentUtils.isSmallScreen(requireContext())) {
            binding.credentialsLayout.hide()
        }
    }

    override fun clearError() {
        arguments?.clear()
        // Follows the same choice as showError: hides and empties the inline area, or dismisses
        // the tracked dialog.
        if (binding.connectionErrorLayout != null) {
            binding.connectionErrorLayout?.hide()
            binding.connectionErrorText?.text = ""
        } else {
            dialog?.dismiss()
        }
    }

    override fun setLoading(isLoading: Boolean) {
        binding.signInButton.isClickable = isLoading
        binding.loginProgressBar.visibility = if (isLoading) View.GONE else View.VISIBLE
        if (!isLoading) binding.connectionErrorLayout?.hide()
    }

    object ClearPasswordLabel : () -> String {
        override fun invoke(): String = "clearPassword"
    }

    object SetCredentialsLabel : () -> String {
        override fun invoke(): String = "setCredentials"
    }
}
