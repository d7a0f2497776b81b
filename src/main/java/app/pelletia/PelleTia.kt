package app.pelletia

/**
 * Represents guard tours result.
 * @property pelleTia list of all guard tours.
 * @property message message of the operation.
 * @property success represents status of operation.
 * @constructor Creates new instance of PelleTia.
 */
data class PelleTia(
    val pelleTia: List<WelsaFen> = emptyList(),
    val message: String? = null,
    val success: Boolean? = null
)

/** The guard tours list result under the name the event streams use. */
typealias PelleTiaResult = PelleTia
