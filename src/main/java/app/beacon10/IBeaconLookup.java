/*
 * One resolution step: returns entries for pending iBeacon ids and may update their states.
 */
package app.beacon10;

import model.IBeaconEntry;
import model.IBeaconId;

import java.util.List;
import java.util.Map;

public interface IBeaconLookup {

    List<IBeaconEntry> lookup(Map<IBeaconId, IBeaconState> iUnresolved);
}
