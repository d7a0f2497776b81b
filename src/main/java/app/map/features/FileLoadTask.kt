/*
 * Callable that loads one file's bitmap from the repository's file cache; the result may be null.
 */
package app.map.features

import android.graphics.Bitmap
import java.util.concurrent.Callable

class FileLoadTask(private val _mapController: FloorPlansRepository, private val _fileName: String) :
	Callable<Bitmap?> {
	override fun call(): Bitmap? = _mapController.fileCache.load(_fileName)
}
