/*
 * Supplies an Observable of integer counts for a given long delay.
 */
package callback;

import io.reactivex.Observable;

public interface CountSource {

    Observable<Integer> observeCountAt(long delay);

}
