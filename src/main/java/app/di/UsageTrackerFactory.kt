/*
 * Returns a newly constructed BatteryMonitor on each invocation rather than a shared one.
 */
package app.di

import app.battery.BatteryMonitor

class UsageTrackerFactory : Function0<BatteryMonitor> {
    override operator fun invoke(): BatteryMonitor {
        return BatteryMonitor()
    }
}
