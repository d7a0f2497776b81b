/*
 * Links an owner user id to an entry user id, and builds condition strings that select all of one
 * owner's entries or one owner and entry pair.
 */
package com.norvivex.flex.service.managers.store.model

class UserBookEntry() {
    var _id: Long? = null
    var ownerUserId: Int? = null
    var entryUserId: Int? = null

    /**
     * Sets both ids at once; the no-argument constructor leaves both null.
     */
    constructor(ownerUserId: Int, entryUserId: Int) : this() {
        this.entryUserId = entryUserId
        this.ownerUserId = ownerUserId
    }

    companion object {
        // Query conditions; an empty string is returned when an id is negative.
        fun getEntriesForOwnerQString(ownerUserId: Int): String {
            // Zero passes the check, so 5 gives ownerUserId='5' and 0 gives ownerUserId='0'.
            return if (ownerUserId > -1) {
                "ownerUserId='$ownerUserId'"
            } else {
                ""
            }
        }

        fun getEntryQString(ownerUserId: Int, entryUserId: Int): String {
            // Both ids must pass: (3, 7) gives ownerUserId='3' AND entryUserId='7', while (3, -1)
            // gives an empty string.
            return if (ownerUserId > -1 && entryUserId > -1) {
                "ownerUserId='$ownerUserId' AND entryUserId='$entryUserId'"
            } else {
                ""
            }
        }
    }
}
