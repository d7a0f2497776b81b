/*
 * Single-method callback that receives a LevelFilter; being a fun interface, it can be written as
 * a lambda.
 */
package map.fragment

import app.map.features.LevelFilter

fun interface FilterListener {
    fun setMapState(filter: LevelFilter)
}
