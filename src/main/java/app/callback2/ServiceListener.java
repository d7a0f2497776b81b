/*
 * Declares callbacks for a raw beacon list, one IBeacon region change and finishing.
 */
package app.callback2;

import beacon.IBeacon;

import java.util.List;

public interface ServiceListener {

    void onBeacons(List beacons);

    void onRegionChange(IBeacon beacon);

    void onFinish();
}
