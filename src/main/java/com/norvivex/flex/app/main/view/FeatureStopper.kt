/*
 * Stops the keyguard manager held by the given PttForegroundPlugin and returns what stop returns.
 */
package com.norvivex.flex.app.main.view

import app.bringtofront.PttForegroundPlugin

internal fun foregroundPlugin(f: PttForegroundPlugin) = f.keyguardManager.stop()
