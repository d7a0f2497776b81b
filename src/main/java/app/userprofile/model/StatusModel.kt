/*
 * A status paired with whether it is selected; the data-class equality compares both.
 */
package app.userprofile.model

data class StatusModel(
    val status: Status2,
    val selected: Boolean
)
