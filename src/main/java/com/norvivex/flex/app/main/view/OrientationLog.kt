/*
 * Builds a log message from orientation and rotation, for example "getActualScreenOrientation 1
 * rotation=0".
 */
package com.norvivex.flex.app.main.view

class OrientationLog(private val orientation: Int, private val rotation: Int) : Function0<String> {

    override fun invoke(): String {
        return StringBuilder("getActualScreenOrientation ")
            .append(orientation)
            .append(" rotation=")
            .append(rotation)
            .toString()
    }
}
