/*
 * Base for synchronous Retrofit requests. Subclasses supply createCall, and execute runs it on the
 * calling thread, returning the body for a 2xx or 304 status. Any other status throws
 * KontaktCloudException carrying the code, the HTTP message and the error body.
 */
package net.ellazo;

import com.kontakt.sdk.android.cloud.exception.KontaktCloudException;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ApiRequest<T> {

    public abstract Call<T> createCall();

    public int maxResult = -1;

    public final Object execute() {
        Response<T> response;
        try {
            response = createCall().execute();

            // Retrofit counts only 2xx as successful, so a 304 returns a null body.
            if (response.isSuccessful() || response.code() == 304) {
                return response.body();
            }

            String errorMessage = response.raw().message();
            if (response.errorBody() != null) {
                errorMessage += "; " + response.errorBody().string();
            }

            throw new KontaktCloudException("code - " + response.code() + ", message - " + errorMessage);
        } catch (Throwable e) {
            // checked exceptions are passed on unwrapped
            throw sneakyThrow(e);
        }
    }

    public Map<String, String> buildQueryParams() {
        Map<String, String> queryParams = new HashMap<>();
        // The default of -1 leaves the parameter out, while 0 is sent.
        if (maxResult >= 0)
            queryParams.put("maxResult", String.valueOf(maxResult));
        return queryParams;
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
