package app.issues

import java.util.Date

/** One entry of a task's history: its note and the field changes it made. */
interface Journal2 {
    val notes: String?
    val details: MutableList<JournalDetailItem>
    val createdDate: Date?
}
