/*
 * Calls reset on the supplied call session and passes its result straight back.
 */
package com.norvivex.flex.app.main.view

import call.session.CallSessionApi

internal fun resetPresenter10(session: CallSessionApi) = session.reset()
