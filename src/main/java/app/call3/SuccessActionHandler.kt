/*
 * Call command that carries the called user and an onSuccess callback.
 */
package app.call3

import app.model2.UserEntry
import app.state.timed.CallCommand

class SuccessActionHandler(
	val calledUser: UserEntry,
	val onSuccess: () -> Unit,
) : CallCommand
