package app.util

import java.security.MessageDigest

object PhraseUtils {
    fun sha1(password: String): String {
        val digest = MessageDigest.getInstance("SHA-1")
        digest.update(password.toByteArray(Charsets.UTF_8), 0, password.length)
        val sha1hash: ByteArray = digest.digest()
        val sb =StringBuilder()
        for (b in sha1hash) sb.append("%02x".format(b))
        return sb.toString()
    }

    fun isSha1(str: String): Boolean {
        val regex = "^[a-fA-F0-9]{40}$".toRegex()
        return str.matches(regex)
    }

    var boolSubject = br.a_2<Boolean>()

    fun distinctState() = boolSubject.distinctUntilChanged()
}
