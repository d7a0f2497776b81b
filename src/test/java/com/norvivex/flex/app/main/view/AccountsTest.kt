package com.norvivex.flex.app.main.view

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.feature.resetpassword.ResetPasswordFeature
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.dto.Account
import com.norvivex.flex.features.accounts.AccountsSelectDialog
import com.norvivex.flex.features.reset_password.ResetPasswordActivity
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Switching account from the drawer's accounts dialog signs the first user out and the picked saved
 * account in; the reset-password screen from the drawer changes the password on the server, after which
 * the new one signs in and the old one is refused; a wrong current password is refused with a message.
 */
@RunWith(FlexTestRunner::class)
class AccountsTest : SignInSteps() {

	private val settings get() = GlobalContext.get().get<SettingsStore>()

	@Test
	fun switchingAccountSignsInAsThePickedOne() {
		settings.enableUserPhraseSave()
		openLogin().signIn("alice", "alice-secret")
		startService()
		val mainIntent = waitForMainScreen()!!
		// saved once the sign-in has finished: with the password not kept, finishing it blanks every saved one
		settings.addAccount(Account(alias = "carol", server = "127.0.0.1", port = server.port, username = "carol", userPhrase = "carol-secret"))
		val main = Robolectric.buildActivity(MainDrawerActivity::class.java, mainIntent).setup().get()
		// the login screen finished as the main screen opened; it goes, as the system ends it
		login!!.pause().stop().destroy()
		this.login = null
		waitFor(30) { server.onlineUsers().takeIf { "alice" in it } }
		// two saved accounts: the drawer offers the switch
		val switch = main.findViewById<ImageView>(R.id.ivAccountSwitchButton)
		assertEquals(View.VISIBLE, switch.visibility)
		switch.performClick()
		val screen = Robolectric.buildActivity(FlexDialogActivity::class.java, started(FlexDialogActivity::class.java)).setup().get()
		val dialog = waitFor(10) { screen.supportFragmentManager.fragments.filterIsInstance<AccountsSelectDialog>().firstOrNull()?.takeIf { it.view != null } }!!
		val carol = dialog.getAdapter().accounts.indexOfFirst { it.username == "carol" }
		waitFor(10) { dialog.requireView().findViewById<RecyclerView>(R.id.contentLayout).findViewHolderForAdapterPosition(carol) }!!.itemView.performClick()
		dialog.requireView().findViewById<View>(R.id.buttonOk).performClick()
		assertNotNull(waitFor(30) { server.onlineUsers().takeIf { it == listOf("carol") } })
		assertEquals("carol", settings.getUsername())
	}

	/** The reset-password screen as the drawer of [user]'s main screen opens it. */
	private fun openResetPassword(user: String): ResetPasswordActivity {
		val (main, drawer) = openMainScreen(user)
		openTile(main, drawer, ResetPasswordFeature::class.java)
		return Robolectric.buildActivity(ResetPasswordActivity::class.java, started(ResetPasswordActivity::class.java)).setup().get()
	}

	/** The intent that started [activity]. */
	private fun started(activity: Class<*>): Intent =
		waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == activity.name } }!!

	/** Types the current and the new password (twice) and presses reset; gives the result text shown. */
	private fun ResetPasswordActivity.reset(current: String, new: String): String? {
		binding.currentPasswordInput.setText(current)
		binding.newPasswordInput.setText(new)
		binding.confirmPasswordInput.setText(new)
		// the button is enabled only while the link is synchronised (performClick would press it disabled)
		waitFor(30) { binding.btnReset.takeIf { it.isEnabled } }!!.performClick()
		return waitFor(30) { binding.resultText.takeIf { it.isShown }?.text?.toString() }
	}

	@Test
	fun resetPasswordChangesItOnTheServer() {
		assertEquals(app.getString(R.string.rpa_ok), openResetPassword("bob").reset("bob-secret", "Bob#2027new"))
		signOut()
		val refused = openLogin()
		refused.signIn("bob", "bob-secret")
		startService()
		val error = waitFor(30) { refused.form.binding.connectionErrorText?.takeIf { it.isShown && it.text.isNotEmpty() } }
		assertEquals(app.getString(R.string.connect_error_short_wrong_username_or_password), error!!.text.toString())
		signOut()
		openLogin().signIn("bob", "Bob#2027new")
		startService()
		assertNotNull(waitForMainScreen())
		assertTrue(server.onlineUsers().contains("bob"))
	}

	@Test
	fun wrongCurrentPasswordIsRefused() {
		assertEquals(app.getString(R.string.rpa_err1), openResetPassword("carol").reset("not-the-password", "Carol#2027new"))
	}
}
