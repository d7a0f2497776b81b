package app.resources;

public final class ResourceIds {
    public static final int EMPTY_IDS[] = new int[0];

    public static final int ATTRS[] = {
            2130969858
    };
}
