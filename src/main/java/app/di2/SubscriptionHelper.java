package app.di2;

import keys.KeySpec;

import subscriptions.Listener;

import os.SessionRegistry;

public final class SubscriptionHelper {

    /**
     * Same as a plain subscribe, but returns the registered listener so the caller can read its
     * results.
     */
    public static <U> Listener<U> subscribeForResult(KeySpec<U> keySpec, SessionRegistry sessionRegistry) {
        var subscription = new Listener<U>(keySpec);
        sessionRegistry.register(subscription);
        return subscription;
    }

}
