/*
 * Mapper that extracts the btbtMode value from a UserEntry.
 */
package app.di2

import app.model2.UserEntry
import app.model2.btbtMode
import com.norvivex.flex.AppSettings.BtbtMode

val YoMapper: (UserEntry) -> BtbtMode
        = { it: UserEntry -> it.btbtMode }
