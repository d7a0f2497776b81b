/*
 * Builds an osmdroid provider array that looks for each tile first in bundled assets, then in the
 * on-disk cache, and last on the network. Downloaded tiles are written back to disk through a
 * TileWriter. The public constructor derives the register receiver and asset manager from a
 * Context and passes them to the private one, which adds the three modules in that order.
 */
package app.tiles.net

import android.content.Context
import android.content.res.AssetManager
import org.osmdroid.tileprovider.tilesource.ITileSource
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver
import org.osmdroid.tileprovider.modules.MapTileAssetsProvider
import org.osmdroid.tileprovider.modules.MapTileFilesystemProvider
import org.osmdroid.tileprovider.modules.TileWriter
import org.osmdroid.tileprovider.MapTileProviderArray

/**
 * Tile Provider class which provides tiles.
 */
class DefaultTileProviderArray : MapTileProviderArray {
    private constructor(
        aTileSource: ITileSource,
        tileCache: SimpleRegisterReceiver,
        assets: AssetManager
    ): super(aTileSource, tileCache) {
        val assetLoader = MapTileAssetsProvider(tileCache, assets, aTileSource)
        mTileProviderList.add(assetLoader)
        val fileLoader = MapTileFilesystemProvider(tileCache,aTileSource)
        // List order sets the lookup order, so this cache module is asked only after the assets
        // module.
        mTileProviderList.add(fileLoader)
        // The TileWriter is given as the download listener, so every downloaded tile is also
        // handed to it.
        val downloaderLoader = MapTileDownloader(aTileSource, TileWriter())
        mTileProviderList.add(downloaderLoader)
    }

    constructor(context: Context, aTileSource: ITileSource) : this(
        aTileSource,
        SimpleRegisterReceiver(context),
        context.assets
    )

}
