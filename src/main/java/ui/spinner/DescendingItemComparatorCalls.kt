package ui.spinner

import app.issues.Journal2

/** Sort key of a journal entry: its creation time (an entry without a date sorts oldest). */
fun Journal2.sortKey(): Long = createdDate?.time ?: 0L
