package app.util

import java.security.MessageDigest
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

object PhraseUtils {
    fun sha1(password: String): String {
        val digest = MessageDigest.getInstance("SHA-1")
        digest.update(password.toByteArray(Charsets.UTF_8))
        val sha1hash: ByteArray = digest.digest()
        val sb =StringBuilder()
        for (b in sha1hash) sb.append("%02x".format(b))
        return sb.toString()
    }

    fun isSha1(phrase: String): Boolean {
        val regex = "^[a-fA-F0-9]{40}$".toRegex()
        return phrase.matches(regex)
    }

    /**
     * Whether the server takes the phrase hashed: published on each server Version
     * (ServerConnection), replaced by a fresh subject on logout.
     */
    @JvmField
    var phraseSubject: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()

    fun distinctState() = phraseSubject.distinctUntilChanged()

    /** Emits each time the server's Version says whether the phrase goes hashed. */
    fun observe(): Observable<Boolean> = phraseSubject

    /** Whether a stored plain phrase has to be converted to its hash, once per value (not again at each reconnect). */
    fun observeConversion(): Observable<Boolean> = distinctState()

    /** Whether the phrase is sent hashed. */
    fun observeUseHash(): Observable<Boolean> = phraseSubject

    /** The same, as the history player reads it before fetching a recording. */
    fun getTarget(): Observable<Boolean> = phraseSubject

    /** The hashed form of a phrase (lower-case hex SHA-1). */
    fun hash(phrase: String): String = sha1(phrase)

    fun isHashed(phrase: String): Boolean = isSha1(phrase)

    /** The stored (hashed) form of a phrase. */
    fun format(phrase: String): String = sha1(phrase)

    fun encode(phrase: String): String = sha1(phrase)

    fun isEncoded(phrase: String): Boolean = isSha1(phrase)

    fun convert(phrase: String): String = sha1(phrase)

    fun isConverted(phrase: String): Boolean = isSha1(phrase)

    /** A phrase stored only as its hash. */
    fun isUserPhraseHidden(phrase: String): Boolean = isSha1(phrase)

    fun isHebrewText(text: String): Boolean = text.any { it in '\u0590'..'\u05FF' }
}
