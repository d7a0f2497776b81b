package app.di2;

import keys.KeySpec;

import subscriptions.Subscription;

import os.SessionRegistry;

public final class ObservableSubscriptions {

    /**
     * Registers a new subscription for the key; the caller gets no handle to it.
     */
    public static <T> void subscribe(KeySpec<T> keySpec, SessionRegistry sessionRegistry) {
        sessionRegistry.register(new Subscription<T>(keySpec));
    }

}
