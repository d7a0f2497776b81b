/*
 * Creates a new VersionChecker on each invocation. It passes in a new VersionCheckListener and
 * UpdateNotifier, the owner and its emergency gateway, and the owner's file transfer, settings and
 * vendor components.
 */
package app.di

import app.versionupdate.UpdateNotifier
import app.versionupdate.VersionChecker

internal class SessionFactory2(private val owner: ServiceManagerImpl) : () -> Any {
    override fun invoke(): Any = VersionChecker(
        owner.VersionCheckListener(),
        owner.fileTransferService,
        owner,
        ServiceManagerImpl.getEmergencyGateway(owner),
        UpdateNotifier(),
        owner.settings,
        owner.vendorManager
    )
}
