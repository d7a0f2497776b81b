/*
 * Mapping function that reads the btbtMode extension of a UserEntry and returns it untyped as
 * Any?.
 */
package app.di2

import app.model2.UserEntry
import app.model2.btbtMode

internal object ModelToStateMapper : (UserEntry) -> Any? {
    override fun invoke(entry: UserEntry): Any? {
        return entry.btbtMode
    }
}
