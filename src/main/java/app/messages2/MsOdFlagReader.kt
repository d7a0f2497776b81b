/*
 * Returns the boolean config value stored under the ms_od key of the given user.
 */
package app.messages2

import app.model2.UserEntry

internal object MsOdFlagReader : (UserEntry) -> Boolean {

    override fun invoke(user: UserEntry): Boolean {
        return user.getBooleanConfig("ms_od")
    }
}
