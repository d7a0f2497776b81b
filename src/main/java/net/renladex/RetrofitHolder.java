/*
 * Holds one shared Retrofit instance in a mutable static field that callers set and read.
 */
package net.renladex;

import retrofit2.Retrofit;

public final class RetrofitHolder {
    public static Retrofit retrofit;
}
