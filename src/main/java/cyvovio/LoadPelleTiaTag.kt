/*
 * Public singleton supplying the fixed tag that LogLoadPelleTiaError hands to handleError.
 */
package cyvovio

import kotlin.jvm.internal.Lambda

object LoadPelleTiaTag : Lambda<String>(0), () -> String {
    override fun invoke() = "loadPelleTia"
}
