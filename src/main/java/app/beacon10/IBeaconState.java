/*
 * Tracks one scanned iBeacon through resolution, with a numeric state that starts at 0 and a
 * source that starts at NONE.
 */
package app.beacon10;

import beacon.IBeacon;
import app.kontakt.internal.Comparison;
import app.kontakt.internal.HashCodeBuilder;

/**
 * The resolution state of an IBeacon.
 */
public final class IBeaconState {

  public final IBeacon beacon;
  public int state;
  public ResolutionSource source = ResolutionSource.NONE;

  public IBeaconState(final IBeacon iBeacon) {
    beacon = iBeacon;
  }

  @Override
  public final boolean equals(final Object iObject) {
    // Only beacon and source count; state is left out of both equals and hashCode, so changing
    // state does not alter the hash.
    if (iObject == null || !(iObject instanceof IBeaconState))
      return false;
    else if (iObject == this)
      return true;
    else {
      final IBeaconState tDevice = (IBeaconState) iObject;
      return Comparison.STRICT.compareObjects(beacon, tDevice.beacon)
          .compareObjects(source, tDevice.source)
          .isStrict();
    }
  }

  @Override
  public final int hashCode() {
    final HashCodeBuilder tBuilder = new HashCodeBuilder();
    tBuilder.appendObject(beacon);
    tBuilder.appendObject(source);
    return tBuilder.build();
  }
}
