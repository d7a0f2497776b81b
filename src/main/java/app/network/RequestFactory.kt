package app.network

import com.google.gson.Gson

/**
 * A fresh Gson for the REST client comes back on each call to create.
 */
interface RequestFactory {
    fun create(): Gson
}
