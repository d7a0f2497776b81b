/*
 * Thread and color helpers: run a block on an Rx io worker or the main thread, post to the main
 * looper, and turn color strings or alpha factors into packed ARGB ints. Each run helper returns
 * the Disposable of a one-item subscription, so a caller can cancel work that has not yet run.
 * parseColor accepts #RGB, #RRGGBB, #AARRGGBB and a fixed set of names in any letter case.
 */
package app.util

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import app.schedule.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Locale

object MainThread {
    val TAG = MainThread::class.java.simpleName
    /**
     * Looked up after lowercasing; synonyms such as grey and gray, aqua and cyan, or lime and
     * green map to the same constant.
     */
    var namedColors = hashMapOf<String, Int>(
        "black" to Color.BLACK,
        "darkgray" to Color.DKGRAY,
        "gray" to Color.GRAY,
        "lightgray" to Color.LTGRAY,
        "white" to Color.WHITE,
        "red" to Color.RED,
        "green" to Color.GREEN,
        "blue" to Color.BLUE,
        "yellow" to Color.YELLOW,
        "cyan" to Color.CYAN,
        "magenta" to Color.MAGENTA,
        "aqua" to Color.CYAN,
        "fuchsia" to Color.MAGENTA,
        "darkgrey" to Color.DKGRAY,
        "grey" to Color.GRAY,
        "lightgrey" to Color.LTGRAY,
        "lime" to Color.GREEN,
        "maroon" to 0xFF800000.toInt(),
        "navy" to 0xFF000080.toInt(),
        "olive" to 0xFF808000.toInt(),
        "purple" to 0xFF800080.toInt(),
        "silver" to 0xFFC0C0C0.toInt(),
        "teal" to 0xFF008080.toInt()
    )

    fun withAlpha(color: Int, factor: Double): Int {
        // Only alpha is scaled and then truncated: opaque 255 with factor 0.5 gives 127.5, so 127.
        val alpha = (Color.alpha(color) * factor).toInt()
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return Color.argb(alpha, red, green, blue)
    }

    fun parseColor(colorString: String): Int {
        when {
            colorString.isBlank() -> throw IllegalArgumentException("Empty color string")
            colorString[0] == '#' -> {
                // Expand the #RGB shorthand to #RRGGBB
                val hexColor = if (colorString.length == 4) {
                    // For example #f0a becomes #ff00aa; any four-character string starting with
                    // '#' is treated as shorthand.
                    val sb = StringBuilder(7)
                    sb.append('#')
                        .append(colorString[1]).append(colorString[1])
                        .append(colorString[2]).append(colorString[2])
                        .append(colorString[3]).append(colorString[3])
                    sb.toString()
                } else {
                    colorString
                }
                val hexDigits = hexColor.substring(1)
                // Parsed as Long so eight digits with a high alpha byte fit; non-hex characters,
                // or no digits at all, throw NumberFormatException.
                val colorLong = hexDigits.toLong(16)
                return when (hexColor.length) {
                    // Six digits get an opaque alpha added: #336699 yields 0xFF336699.
                    7 -> (0xff000000 or colorLong).toInt()
                    // Eight digits already carry alpha in the top byte, so #80FF0000 is red at
                    // about half opacity; any other length is rejected.
                    9 -> colorLong.toInt()
                    else -> throw IllegalArgumentException("Unknown color")
                }
            }

            else -> return namedColors[colorString.lowercase(Locale.ROOT)]
                ?: throw IllegalArgumentException("Unknown color")
        }
    }

    inline fun runAsync(crossinline action: () -> Unit): Disposable {
        // just emits one item, and observeOn hands it to an io thread where action runs; with no
        // onError given, an exception from action goes to RxJava's global error handler.
        return Observable.just(1)
            .observeOn(Schedulers.io())
            .subscribe {
                 action()
            }
    }

    inline fun runAsyncWithError(crossinline action: () -> Unit, crossinline onError: (Throwable) -> Unit): Disposable {
        // Same as runAsync, but an exception thrown by action is passed to onError on that io
        // thread.
        return Observable.just(1)
            .observeOn(Schedulers.io())
            .subscribe({
                action()
            }, {
                onError(it)
            })
    }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Queues [action] on the main looper; it runs after the current main-thread work, even when
     * called from the main thread.
     */
    fun post(action: () -> Unit) {
        mainHandler.post(action)
    }

    inline fun runOnMain(crossinline func: () -> Unit): Disposable {
        // Like runAsync, but the item is delivered on the scheduler from
        // AndroidSchedulers.mainThread().
        return Observable.just(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                func()
            }
    }

    /**
     * Exceptions from action reach onError on that same scheduler.
     */
    inline fun runOnMainWithError(crossinline action: () -> Unit, crossinline onError: (Throwable) -> Unit): Disposable {
        return Observable.just(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                action()
            }, {
                onError(it)
            })
    }
}
