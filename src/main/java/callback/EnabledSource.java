package callback;

import cq.l_2;

public interface EnabledSource {

    /**
     * Emits the enabled state as a stream of Boolean values.
     */
    l_2<Boolean> observeEnabled();

}
