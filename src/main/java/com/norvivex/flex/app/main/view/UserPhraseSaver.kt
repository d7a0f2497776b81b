/*
 * Records whether the user phrase is saved and marks the save question as already asked, applying
 * the edit asynchronously, then clears the view model's warnings.
 */
package com.norvivex.flex.app.main.view

internal class UserPhraseSaver(
    private val fragment: LoginFragment,
) : (Boolean) -> Unit {
    override fun invoke(save: Boolean) = fragment.run {
        viewModel.settings.getPreferences(requireContext()).edit()
            .putBoolean("userphrase_save_ask", false)
            .putBoolean("userphrase_save", save)
            .apply()
        viewModel.warnings.value = null
    }
}
