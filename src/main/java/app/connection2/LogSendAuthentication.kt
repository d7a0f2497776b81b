/*
 * Builds the authentication log line from the config's device id, the id that
 * DeviceIds.getDeviceId2 returns, the shared version-name reference and the builder's version
 * code.
 */
package app.connection2

import android.content.Context
import app.util.DeviceIds
import com.norvivex.flex.NorvivexProto
import kotlin.jvm.internal.Ref

internal class LogSendAuthentication(
    private val session: ConnectionConfig,
    private val context: Context,
    private val appVersionRef: Ref.ObjectRef<String>,
    private val versionBuilder: NorvivexProto.Version.Builder
) : () -> String {
    /**
     * All four values are read when invoked, so the line shows their state at logging time, not at
     * construction.
     */
    override fun invoke() = StringBuilder("sendAuthentication devi\u0441eId=").append(session.deviceId)
        .append(" imei=").append(DeviceIds.getDeviceId2(context))
        .append(" appVersionName=").append(appVersionRef.element)
        .append(" versionCode=").append(versionBuilder.version)
        .toString()
}
