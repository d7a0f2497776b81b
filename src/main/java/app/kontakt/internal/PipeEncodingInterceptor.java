/*
 * OkHttp interceptor that rewrites each request URL, replacing every | with its percent-encoded
 * form %7C, logs the URL before and after at debug level, and forwards the rewritten request.
 */
package app.kontakt.internal;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class PipeEncodingInterceptor implements Interceptor {

    public static final PipeEncodingInterceptor INSTANCE = new PipeEncodingInterceptor();

    @Override
    public final Response intercept( Chain chain ) throws IOException {
        final Request request = chain.request();
        Log.d( "com.kontakt.sdk.android", "Encoding pipes inside " + request.url() + " -> " + request.url().toString().replace( "|", "%7C" ) );
        return chain.proceed( request.newBuilder().url( request.url().toString().replace( "|", "%7C" ) ).build() );
    }

}
