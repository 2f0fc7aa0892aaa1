package app.cache.garbage

import okhttp3.OkHttpClient

/** The one OkHttpClient the app's own network checks share. */
object OkHttpClientProvider {

    private val client: OkHttpClient by lazy { OkHttpClient() }

    @JvmStatic
    fun getOkHttpClient(): OkHttpClient = client
}
