/*
 * Shows the TLS connection error as a long toast for every broadcast it gets, and ignores the
 * intent.
 */
package com.norvivex.flex.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.norvivex.flex.novatek.R

class TlsErrorReceiver : BroadcastReceiver() {

	override fun onReceive(context: Context, intent: Intent?) {
		Toast.makeText(context, R.string.error_tls_connect, Toast.LENGTH_LONG).show()
	}

}
