package app.di2;

import org.koin.core.definition.BeanDefinition;

import org.koin.core.instance.SingleInstanceFactory;

import org.koin.core.module.Module;

public final class SubscriptionHelper {

    /**
     * Same as a plain subscribe, but returns the registered listener so the caller can read its
     * results.
     */
    public static <U> SingleInstanceFactory<U> subscribeForResult(BeanDefinition<U> keySpec, Module sessionRegistry) {
        var subscription = new SingleInstanceFactory<U>(keySpec);
        sessionRegistry.indexPrimaryType(subscription);
        return subscription;
    }

}
