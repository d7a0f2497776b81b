package app.tiles.net

import android.content.Context
import tilemodules.MapTileAssetProvider
import tilemodules.MapTileFilesystemProvider
import tilemodules.MapTileWriter
import tilecache.ContextTileCache
import org.osmdroid.tileprovider.tilesource.ITileSource
import tileproviders.MapTileProviderArrayBase

/**
 * Tile Provider class which provides tiles.
 */
class DefaultTileProviderArray : MapTileProviderArrayBase {
    private constructor(
        aTileSource: ITileSource,
        tileCache: ContextTileCache
    ): super(aTileSource, tileCache) {
        // Providers are added in order: bundled assets first, then files on disk, and the network
        // last, so a download happens only when neither local source has the tile.
        val assetLoader = MapTileAssetProvider(tileCache, aTileSource)
        mTileProviderList.add(assetLoader)
        val fileLoader = MapTileFilesystemProvider(tileCache,aTileSource)
        mTileProviderList.add(fileLoader)
        // The MapTileWriter is given as the download listener, so every downloaded tile is also
        // handed to it.
        val downloaderLoader = MapTileDownloader(aTileSource, MapTileWriter())
        mTileProviderList.add(downloaderLoader)
    }

    /**
     * Each provider built here shares one tile cache created from the context.
     */
    constructor(context: Context, aTileSource: ITileSource) : this(
        aTileSource,
        ContextTileCache(context)
    )

}
