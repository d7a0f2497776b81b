/*
 * When run, passes one fragment strict-mode violation to the policy's listener; if no listener is
 * set, nothing happens.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.runnables

import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation

class PolicyViolationRunnable(
    val policy: FragmentStrictMode.Policy,
    val violation: Violation,
) : Runnable {
    override fun run() {
        // Runs the policy's callback.
        policy.listener?.onViolation(violation)
    }
}
