package callback;

import cq.l_2;

public interface CountSource {

    /**
     * Emits counts, taking the delay as its argument.
     */
    l_2<Integer> observeCountAt(long delay);

}
