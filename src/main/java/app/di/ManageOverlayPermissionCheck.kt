/*
 * Adds "MANAGE_OVERLAY_PERMISSION" to the shared list when the service lacks overlay permission;
 * it does not check whether the entry is already present.
 */
package app.di

import com.norvivex.flex.AppConfig
import com.norvivex.flex.service.NorvivexService

class ManageOverlayPermissionCheck(
    private val service: NorvivexService,
    private val permissions: MutableList<String>
) : Function0<Unit> {
    override operator fun invoke() {
        if(!AppConfig.isOverlayPermissionGranted(service)) permissions.add("MANAGE_OVERLAY_PERMISSION")
    }
}
