/*
 * True only when the input equals the user's stored password; a missing password counts as empty.
 */
package com.norvivex.flex.features.logout

import app.model2.UserEntry
import com.norvivex.flex.AppSettings

class PasswordMatcher(private val password: String) : (UserEntry) -> Boolean {

    override fun invoke(user: UserEntry): Boolean = password == (user.getStringProperty(AppSettings.PASSWORD) ?: "")

}
