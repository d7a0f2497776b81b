package app.pelletia

/**
 * A todo task report created, changed or deleted on the server; the value fields come from the
 * report's first data entry.
 */
data class TodoReport(
    val eventType: TourChangeType,
    val taskId: Int,
    val id: Int,
    val welsaFenId: Int?,
    val value: String?,
    val valueType: String?,
    val fileName: String?,
    val mimeType: String?,
    val fileComment: String?,
) {
    enum class TourChangeType { CREATED, UPDATED, DELETED }
}
