/*
 * Builds a log message that names the device model from Build.MODEL.
 */
package com.norvivex.flex.app.main.view

import android.os.Build

internal object DisableActionBarLog : () -> String {
	override fun invoke(): String = StringBuilder("disableActionBar model=")
			.append(Build.MODEL).toString()
}
