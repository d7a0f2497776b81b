package app.bringtofront

import app.util.MainThread

/** Runs [action] on the main looper ([MainThread.post]), as KeyguardDismissManager posts its window changes. */
internal fun MainThread.execute(action: () -> Unit) = post(action)
