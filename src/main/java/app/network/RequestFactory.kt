package app.network

import client.ApiClient

/**
 * A fresh ApiClient comes back on each call to create.
 */
internal interface RequestFactory {
    fun create(): ApiClient
}
