package app.connection2

import norvivex.standin.VoiceCrypt
import org.junit.Assert.assertArrayEquals
import org.junit.Test

/**
 * The UDP voice sealing after CryptSetup: each datagram the app seals gets a fresh nonce, and the
 * server (its stand-in) opens them in turn.
 */
class PacketEncryptorTest {

    @Test
    fun successivePacketsAreSealedWithFreshNoncesAndOpenedByTheServer() {
        val server = VoiceCrypt()
        val encryptor = PacketEncryptor().apply { setKey(server.key, server.clientNonce, server.serverNonce) }
        val ping = byteArrayOf(0x20, 1, 0, 0, 0, 0, 0, 0, 0, 7)

        for (n in 1..2) {
            val sealed = encryptor.encrypt(ping, ping.size)
            assertArrayEquals("packet $n", ping, server.decrypt(sealed, sealed.size))
        }
    }
}
