/*
 * Reading and writing long values stored under string keys.
 */
package app.util

interface KeyValueStore {
    fun getLong(key: String): Long
    fun putLong3(key: String, value: Long)
}
