package app.di2;

import org.koin.core.definition.BeanDefinition;

import org.koin.core.instance.FactoryInstanceFactory;

import org.koin.core.module.Module;

public final class ObservableSubscriptions {

    /**
     * Registers a factory for the definition in the module; the caller gets no handle to it.
     */
    public static <T> void subscribe(BeanDefinition<T> definition, Module module) {
        module.indexPrimaryType(new FactoryInstanceFactory<T>(definition));
    }

}
