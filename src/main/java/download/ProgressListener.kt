package download

/**
 * Hears the progress of a download, in percent (0..100), as ProgressSource reads the body.
 */
fun interface ProgressListener {
    fun onProgress(percentage: Int)
}
