package tiles

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.osmdroid.util.MapTileIndex

/**
 * Tile source of the map server named in the settings ([server], set before the source is built).
 * It is registered with TileSourceFactory under its class name, which is how MapFragment looks it up;
 * tiles are fetched over https as zoom/x/y.png below the server address.
 */
class ServerTileSource : OnlineTileSourceBase(
    ServerTileSource::class.java.name, 0, 18, 256, ".png", arrayOf("https://$server/")
) {

    override fun getTileURLString(pMapTileIndex: Long): String =
        baseUrl + MapTileIndex.getZoom(pMapTileIndex) + "/" + MapTileIndex.getX(pMapTileIndex) + "/" +
            MapTileIndex.getY(pMapTileIndex) + mImageFilenameEnding

    companion object {
        /** Server address the tiles come from. */
        var server: String = ""
    }
}
