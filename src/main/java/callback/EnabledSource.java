package callback;

import io.reactivex.Observable;

/**
 * Supplies an Observable of Boolean values reporting the enabled state.
 */
public interface EnabledSource {

    Observable<Boolean> observeEnabled();

}
