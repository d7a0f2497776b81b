/*
 * OkHttp interceptor that copies each outgoing request, sets the Accept media type carrying the
 * API version, the Api-Key header and, when it is printable, an SDK agent header, then passes the
 * copy down the chain.
 */
package app.kontakt.internal;

import android.os.Build;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Basically all we need is add headers.
 */
public final class HeaderInterceptor implements Interceptor {

  private static final String PARAM_API_KEY = "Api-Key";
  private static final String PARAM_ACCEPT = "Accept";
  private static final String PARAM_SDK_AGENT = "x-kontakt-agent";
  private static final String AGENT = "sdk-%s-Android-%d";

  public final String apiKey;
  public final int apiVersion = 10;

  public HeaderInterceptor( final String apiKey ) {
    this.apiKey = apiKey;
  }

  @Override
  public final Response intercept( final Chain chain ) throws IOException {
    final Request    original = chain.request();
    // header() replaces any same-named header already present; with apiVersion 10 the Accept value
    // ends in version=10.
    final Request.Builder builder  = original.newBuilder()
        .header( PARAM_ACCEPT, "application/vnd.com.kontakt+json;version=" + apiVersion )
        .header( PARAM_API_KEY, apiKey )
        .method( original.method(), original.body() );
    final String agent = getAgent();
    if ( agent != null ) builder.header( PARAM_SDK_AGENT, agent );
    return chain.proceed( builder.build() );
  }

  private static String getAgent() {
    // Formatted with the default locale, so some locales render the SDK number in non-ASCII
    // digits; the check below then drops the header rather than send them.
    final String agent = String.format( Locale.getDefault(), AGENT, "5.0.25", Build.VERSION.SDK_INT );
    return isPrintableAscii( agent ) ? agent : null;
  }

  // Only printable ASCII characters are accepted in the agent header value.
  private static boolean isPrintableAscii( final String value ) {
    if ( value == null ) return false;
    for ( int i = 0; i < value.length(); i++ ) {
      final char c = value.charAt( i );
      if ( c < ' ' || c >= '\u007f' ) return false;
    }
    return true;
  }

}
