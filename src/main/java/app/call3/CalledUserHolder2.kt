/*
 * Call command that carries only the called user.
 */
package app.call3

import app.model2.UserEntry
import app.state.timed.CallCommand

class CalledUserHolder2(
	val calledUser: UserEntry,
) : CallCommand
