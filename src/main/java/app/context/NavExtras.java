/*
 * Describes a fragment destination: its name, arguments and initial and hidden flags.
 */
package app.context;

import android.os.Bundle;

public interface NavExtras {
    boolean isInitial();

    boolean isHidden();

    Bundle getArguments();

    String getFragmentName();
}
