/*
 * Adapter, shared through INSTANCE, that turns a primitive group into a single IntentFlags object.
 * The group must have a primary, and wrap visits every entry before returning a new wrapper.
 */
package app.crypto;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.List;

import primitives.PrimitiveAdapter;
import primitives.PrimitiveGroup;

public final class PrimitiveWrapperImpl implements PrimitiveAdapter {
    public static final PrimitiveWrapperImpl INSTANCE = new PrimitiveWrapperImpl();

    public static final class WrappedPrimitive implements IntentFlags {
    }

    @Override
    public final Class<IntentFlags> getInputPrimitiveClass() {
        return IntentFlags.class;
    }

    @Override
    public final Class<IntentFlags> getPrimitiveClass() {
        return IntentFlags.class;
    }

    @Override
    public final Object wrap(PrimitiveGroup primitiveSet) throws GeneralSecurityException {
        // A group without a primary is rejected before any entry is looked at.
        if (primitiveSet.primary == null) {
            throw new GeneralSecurityException("no primary in primitive set");
        }
        // getAll yields lists of entries; each entry's primitive is cast to IntentFlags, so a
        // group holding any other type fails here with ClassCastException.
        Iterator iterator = primitiveSet.getAll().iterator();
        while (iterator.hasNext()) {
            List entries = (List) iterator.next();
            Iterator it = entries.iterator();
            while (it.hasNext()) {
                IntentFlags intentFlags = (IntentFlags) ((PrimitiveGroup.Entry) it.next()).primitive;
            }
        }
        return new WrappedPrimitive();
    }
}
