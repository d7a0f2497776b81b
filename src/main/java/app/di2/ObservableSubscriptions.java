package app.di2;

import org.koin.core.definition.BeanDefinition;

import org.koin.core.instance.FactoryInstanceFactory;

import org.koin.core.module.Module;

public final class ObservableSubscriptions {

    /**
     * Registers a new subscription for the key; the caller gets no handle to it.
     */
    public static <T> void subscribe(BeanDefinition<T> keySpec, Module sessionRegistry) {
        sessionRegistry.indexPrimaryType(new FactoryInstanceFactory<T>(keySpec));
    }

}
