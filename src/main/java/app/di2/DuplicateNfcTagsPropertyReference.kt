/*
 * Mutable property reference to duplicateNfcTagsInMainChat on the SettingsStore given as receiver;
 * get and set cast the receiver on each access and forward to that Boolean property.
 */
package app.di2

import kotlin.jvm.internal.MutablePropertyReference0Impl
import com.norvivex.flex.SettingsStore

internal class DuplicateNfcTagsPropertyReference(
    receiver: Any?,
) : MutablePropertyReference0Impl(
    receiver,
    SettingsStore::class.java,
    "duplicateNfcTagsInMainChat",
    "getDuplicateNfcTagsInMainChat()Z",
    0,
) {
    override fun get(): Any = (receiver as SettingsStore).duplicateNfcTagsInMainChat

    /**
     * A null or non-Boolean value fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as SettingsStore).duplicateNfcTagsInMainChat = value as Boolean
    }
}
