/*
 * Holds one implementation chosen once at class load: ModernAccessor when
 * ChannelListFragment.sdkVersion is at least 9, otherwise LegacyAccessor.
 */
package app.reflect;

import java.lang.reflect.AccessibleObject;

import ui.ChannelListFragment;

public abstract class Accessor {

    public static final Accessor IMPL = ChannelListFragment.sdkVersion >= 9
            ? new ModernAccessor() : new LegacyAccessor();

    public abstract void makeAccessible(AccessibleObject ao);
}
