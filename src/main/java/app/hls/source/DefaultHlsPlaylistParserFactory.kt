package app.hls.source

/**
 * The playlist parsing the HLS sources use: type 0, the one [DefaultHlsLoaderFactory] sets on
 * every loader it builds.
 */
object DefaultHlsPlaylistParserFactory {
    const val defaultType = 0
}
