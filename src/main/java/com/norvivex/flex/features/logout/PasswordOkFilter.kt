/*
 * Lets only true match results through, so failures stop here.
 */
package com.norvivex.flex.features.logout

object PasswordOkFilter : (Boolean) -> Boolean {

    override fun invoke(passOk: Boolean): Boolean = passOk

}
