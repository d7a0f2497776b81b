package app.beacon10

import app.channels.ui2.UserListViewModel2
import com.kontakt.sdk.android.ble.manager.ProximityManager

/** Names [ConsumerAdapter] calls its targets' members by. */

/** Service ready: start scanning (as ProximityBeaconScanner's own connect callback does). */
internal fun ProximityManager.start() = startScanning()

/** The state's search flag; the side panel's search close sets it false. */
internal fun UserListViewModel2.setSearchActive(active: Boolean) = setLoading(active)
