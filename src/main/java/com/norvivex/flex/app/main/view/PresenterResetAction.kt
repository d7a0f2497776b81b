/*
 * Resets the given call session by calling its reset method and returning that result.
 */
package com.norvivex.flex.app.main.view

import call.session.CallSessionApi

internal fun resetPresenter(session: CallSessionApi) = session.reset()
