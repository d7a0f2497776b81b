/*
 * Builds and sends the login for a reconnect: an Authenticate message with username, password,
 * device id, reconnect flag and device key, plus the config filters from AppSettings. When the
 * selected account has channel passwords, their hashes are added as tokens. Only the final attempt
 * hashes the phrase, unless it is already hashed; other attempts send it unchanged. The message is
 * logged through AuthenticateLogMessage and sent right after a Version message.
 */
package app.connection2

import android.content.Context
import app.analytics.AutoTagLogger
import app.di.MessageType
import app.util.DeviceIds
import app.util.PhraseUtils
import com.norvivex.flex.AppSettings
import com.norvivex.flex.NorvivexProto

internal class ReconnectHandshake(private val config: ConnectionConfig, private val context: Context,
    private val reconnect: Boolean, private val owner: ReconnectLoop,
    private val versionBuilder: NorvivexProto.Version.Builder) : (Boolean) -> Unit {


    override fun invoke(final: Boolean) {

        val authenticateBuilder = NorvivexProto.Authenticate.newBuilder()
            .setUsername(config.user)
            .setPassword(if (final) {
                if (!PhraseUtils.isHashed(config.userPhrase)) {
                    PhraseUtils.hash(config.userPhrase)
                } else {
                    config.userPhrase
                }
            } else {
                config.userPhrase
            })
            .setDeviceId(DeviceIds.getDeviceId2(context))
            .setReconnect(reconnect)
            .setDeviceKey("IMEI:" + DeviceIds.getDeviceId2(context))

        for (item in AppSettings.configFilterSelf) {
            authenticateBuilder.addConfigFilterSelf(item)
        }
        for (item in AppSettings.configFilterAll) {
            authenticateBuilder.addConfigFilterAll(item)
        }
        for (item in AppSettings.configFilterOffline) {
            authenticateBuilder.addConfigFilterOffline(item)
        }

        // Tokens are added only when an account is selected and its channel password list is
        // non-empty.
        owner.settings
            .getAccounts().firstOrNull { it.selected }?.channelsPasswords?.let { channelsPasswords ->
                if (channelsPasswords.isEmpty()) null else channelsPasswords
            }?.apply {
                authenticateBuilder.addAllTokens(map { channelPassword -> channelPassword.hash })
            }

        // Passed as a function, so the copy with the password removed is built only if verbose
        // logging calls it.
        AutoTagLogger.verbose(AuthenticateLogMessage(authenticateBuilder))

        // Version is always sent before Authenticate; nothing is sent when the connection is
        // null.
        owner.norvivexConnection?.sendTcpMessage(MessageType.Version, versionBuilder, null)

        owner.norvivexConnection?.sendTcpMessage(MessageType.Authenticate, authenticateBuilder, null)
    }
}
