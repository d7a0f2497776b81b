/*
 * Constant int arrays of resource attribute ids: an empty array, a one-element array, and the
 * AvatarView styleable.
 */
package app.resources;

import com.norvivex.flex.novatek.R;

public final class ResourceIds {
    public static final int EMPTY_IDS[] = new int[0];

    public static final int CIRCLE_CUTOUT_VIEW_ATTRS[] = {
            2130969858
    };

    public static final int AVATAR_ATTRS[] = R.styleable.AvatarView;
}
