package app.di2;

import org.koin.core.definition.BeanDefinition;

import org.koin.core.instance.SingleInstanceFactory;

import org.koin.core.module.Module;

public final class SubscriptionHelper {

    /**
     * Same as ObservableSubscriptions.subscribe, but registers a single-instance factory and
     * returns it to the caller.
     */
    public static <U> SingleInstanceFactory<U> subscribeForResult(BeanDefinition<U> definition, Module module) {
        var factory = new SingleInstanceFactory<U>(definition);
        module.indexPrimaryType(factory);
        return factory;
    }

}
