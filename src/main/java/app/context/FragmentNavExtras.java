/*
 * A fixed set of fragment navigation extras: the fragment name, its argument Bundle and the
 * initial and hidden flags are stored at construction and returned unchanged by the NavExtras
 * getters.
 */
package app.context;

import android.os.Bundle;

public final class FragmentNavExtras implements NavExtras {
    public final String name;
    public final Bundle arguments;
    public final boolean initial;
    public final boolean hidden;

    public FragmentNavExtras(String name, Bundle arguments, boolean initial, boolean hidden) {
        this.name = name;
        // The Bundle reference itself is kept, so later changes by the caller show through
        // getArguments.
        this.arguments = arguments;
        this.initial = initial;
        this.hidden = hidden;
    }

    @Override
    public final boolean isInitial() {
        return initial;
    }

    @Override
    public final boolean isHidden() {
        return hidden;
    }

    @Override
    public final Bundle getArguments() {
        return arguments;
    }

    @Override
    public final String getFragmentName() {
        return name;
    }
}
