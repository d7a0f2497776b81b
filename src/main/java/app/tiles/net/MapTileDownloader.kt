/*
 * Downloads map tiles over HTTP(S) for an online tile source, on a base-class worker pool of four
 * threads with a pending queue of ten. For each request the source turns the tile index into a
 * URL. The response body is read fully into memory, optionally handed to the filesystem cache
 * listener, then decoded into a Drawable from the same bytes. Without an online source every load
 * returns null and the zoom limits fall back to 1 and 18. setTileSource can swap the source later,
 * and the loader reads it afresh at each request.
 */
package app.tiles.net

import android.graphics.drawable.Drawable
import app.analytics.AutoTagLogger
import org.osmdroid.tileprovider.util.StreamUtils
import app.net.tls.TlsClients
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import javax.net.ssl.HttpsURLConnection
import org.osmdroid.tileprovider.modules.CantContinueException
import org.osmdroid.tileprovider.tilesource.BitmapTileSourceBase
import org.osmdroid.tileprovider.tilesource.ITileSource
import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase
import org.osmdroid.tileprovider.modules.IFilesystemCache
import org.osmdroid.tileprovider.MapTileRequestState
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase

/**
 * This is a network [MapTileModuleProviderBase]. This class is
 * responsible for reading tiles from the supplied [ITileSource].
 */
class MapTileDownloader(
    tileSource: ITileSource,
    val listener: IFilesystemCache?,
) : MapTileModuleProviderBase(4, 10) {
    /**
     * Null unless the source is an OnlineTileSourceBase, the only kind this code asks for tile
     * URLs; while null, loadTile returns null for every tile.
     */
    var bitmapSource: OnlineTileSourceBase? = null

    init {
        if (tileSource is OnlineTileSourceBase) {
            bitmapSource = tileSource
        }
    }

    override fun getMinimumZoomLevel(): Int = this.bitmapSource?.minimumZoomLevel ?: 1

    override fun getMaximumZoomLevel(): Int = this.bitmapSource?.maximumZoomLevel ?: 18

    @Suppress("KotlinConstantConditions")
    inner class TileLoader: MapTileModuleProviderBase.TileLoader() {
        /**
         * Returns null for a blank URL, a non-200 status, a missing tile or a read error, which
         * fails only that tile. Unknown host and low memory are rethrown as CantContinueException,
         * which signals the base loader that it cannot go on.
         */
        override fun loadTile(tileIndex: Long): Drawable? {
            var tileResp: BufferedInputStream? = null
            var outStream: BufferedOutputStream? = null

            // The source is read once per call, so a source set by setTileSource applies from the
            // next tile on.
            val bitmapSrc = this@MapTileDownloader.bitmapSource ?: return null

            try {
                val urlAsString = bitmapSrc.getTileURLString(tileIndex)

                // If the tile url is empty return null
                if (urlAsString.isBlank()) {
                    return null
                }

                // build the url
                val url = URL(urlAsString)
                // download the tile
                val conn = url.openConnection() as HttpURLConnection
                conn.setConnectTimeout(30000) // throw if connection takes > 30 seconds
                conn.setReadTimeout(30000) // throw if read takes > 30 seconds

                // Use helper to install SSL factory for https
                if (url.protocol == "https" && conn is HttpsURLConnection) {
                    val host = URL(urlAsString).host
                    // TlsClients builds the socket factory for this host, while hostname checking
                    // stays the platform default.
                    conn.sslSocketFactory = TlsClients.createSslSocketFactory(host)
                    conn.hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
                }

                // process the response stream
                tileResp = BufferedInputStream(conn.inputStream, 8192)

                if (conn.responseCode != 200) {
                    AutoTagLogger.error {
                        StringBuilder("Problem downloading MapTile: ")
                            .append(tileIndex)
                            .append(", HTTP response: ")
                            .append(conn.getHeaderField(0))
                            .toString()
                    }
                    return null
                }

                // buffer the bytes. we do this because we may have a listener that reads them.
                val bytesOutStream = ByteArrayOutputStream()
                outStream = BufferedOutputStream(bytesOutStream, 8192)
                StreamUtils.copy(tileResp, outStream)
                outStream.flush()
                // The whole tile is held in memory so the same bytes can be read twice: once by
                // the listener, once by the decoder.
                val outputByteArray: ByteArray = bytesOutStream.toByteArray()
                // a byte stream that can be reset
                val inputStream = ByteArrayInputStream(outputByteArray)

                // if we have a listener, call it.
                this@MapTileDownloader.listener?.let {
                    // The null last argument passes no expiration time to the cache.
                    it.saveFile(bitmapSrc, tileIndex, inputStream, null)
                    // need to reset the stream
                    inputStream.reset()
                }
                // stream decoding for the map.
                return bitmapSrc.getDrawable(inputStream)
            } catch (e: UnknownHostException) {
                AutoTagLogger.warn {
                    StringBuilder("UnknownHostException downloading MapTile: ")
                        .append(tileIndex)
                        .append(": ex: ")
                        .append(e.message)
                        .toString()
                }
                throw CantContinueException(e)
            } catch (e: BitmapTileSourceBase.LowMemoryException) {
                AutoTagLogger.warn {
                    StringBuilder("LowMemoryException downloading MapTile: ")
                        .append(tileIndex)
                        .append(": ex: ")
                        .append(e.message)
                        .toString()
                }
                throw CantContinueException(e)
            } catch (e: FileNotFoundException) {
                AutoTagLogger.warn {
                    StringBuilder("LTile not found: ")
                        .append(tileIndex)
                        .append(": ex: ")
                        .append(e.message)
                        .toString()
                }
                return null
            } catch (e: IOException) {
                AutoTagLogger.warn {
                    StringBuilder("IOException downloading MapTile: ")
                        .append(tileIndex)
                        .append(": ex: ")
                        .append(e.message)
                        .toString()
                }
                return null
            } catch (e: Throwable) {
                AutoTagLogger.warn {
                    val builder = StringBuilder("Error downloading MapTile: ")
                        .append(tileIndex)
                        .append(": ex: ")
                    builder.append(e).toString()
                }
                return null
            } finally {
                // Each close is wrapped on its own, so a failing close neither replaces the result
                // nor skips the other close.
                runCatching { tileResp?.close() }
                runCatching { outStream?.close() }
            }
        }

        override // here you could process the tile
        fun tileLoaded(tile: MapTileRequestState?, result: Drawable?) {
            // Delegates unchanged to the base class.
            super.tileLoaded(tile, result)
        }
    }

    override fun getTileLoader(): MapTileModuleProviderBase.TileLoader {
        // A fresh inner loader per call; it reads bitmapSource and listener from this provider.
        return TileLoader()
    }

    override fun getName(): String = "OSM-tile-downloader"

    /**
     * Marks the module as needing a data connection, so the provider array can leave it out when
     * data use is turned off.
     */
    override fun getUsesDataConnection(): Boolean = true

    override fun getThreadGroupName(): String = "downloader"

    override fun setTileSource(tileSource: ITileSource?) {
        // A null or non-online source leaves bitmapSource unchanged, so downloads keep using the
        // previous online source.
        tileSource?.let {
            if (tileSource is OnlineTileSourceBase) {
                bitmapSource = tileSource
                return
            }
        }
    }
}
