package app.kontakt.internal;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionChecker {

    /**
     * @param context application or activity context
     * @param permissions permissions to check
     * @throws RuntimeException if a permission is not granted
     */
    public static void checkPermissions(Context context, String[] permissions) {

        Preconditions.checkNotNull(context, "Context cannot be null");

        // A null array throws NullPointerException, and an empty array passes.
        for ( String permission : permissions) {
            // Fails fast on the first permission that is denied; any permissions after it are not
            // checked.
            if ( context.checkCallingOrSelfPermission( permission ) != PackageManager.PERMISSION_GRANTED )
                throw new RuntimeException( String.format( "Permission %s is not granted", permission ) );
        }
    }

}
