/*
 * Carries an iBeacon discovery event tied to one beacon region and moves it across a Parcel.
 * writeToParcel packs the event type, timestamp, device list and region into a single Bundle.
 * CREATOR reads the same keys back and rebuilds the event through the timestamped constructor, so
 * the original event time survives the round trip.
 */
package beacon.ibeacon;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import scan.BaseDiscoveryEvent;
import app.scan.EventType;

import app.beacon.IBeaconRegion;

import beacon.BeaconRegion;
import beacon.BeaconType;
import beacon.IBeacon;

import java.util.ArrayList;
import java.util.List;

/**
 * An iBeacon discovery event bound to a beacon region.
 */
public final class BeaconRegionEvent extends BaseDiscoveryEvent
{
    public final BeaconRegion region;

    public BeaconRegionEvent(EventType eventType, BeaconRegion region, List<IBeacon> iBeacons)
    {
        // Stamps the event with the current wall-clock time in milliseconds; use the four-argument
        // form to keep an existing time.
        this(eventType, region, iBeacons, System.currentTimeMillis());
    }

    public BeaconRegionEvent(EventType eventType, BeaconRegion region, List<IBeacon> iBeacons, long timestamp)
    {
        super(eventType, BeaconType.IBEACON, iBeacons, timestamp);
        this.region = region;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags)
    {
        // The class loader is set so the Bundle can later unmarshal the region and the beacon
        // parcelables it holds.
        Bundle bundle = new Bundle(BeaconRegionEvent.class.getClassLoader());
        bundle.putSerializable("kontakt_event_type", eventType);
        bundle.putLong("timestamp", timestamp);
        // The cast requires the device list to be an ArrayList of Parcelable elements; any other
        // List type throws ClassCastException here.
        bundle.putParcelableArrayList("remote_device_list", (ArrayList<? extends Parcelable>) deviceList);
        bundle.putParcelable("region", region);
        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<BeaconRegionEvent> CREATOR = new Parcelable.Creator<BeaconRegionEvent>()
    {
        @Override
        public BeaconRegionEvent createFromParcel(Parcel in)
        {
            // Keys read here must match those written in writeToParcel; a missing key yields null,
            // or 0 for the timestamp.
            Bundle bundle = in.readBundle(BeaconRegionEvent.class.getClassLoader());
            IBeaconRegion region = bundle.getParcelable("region");
            final EventType eventType = (EventType) bundle.getSerializable("kontakt_event_type");
            ArrayList<? extends Parcelable> iBeacons = bundle.getParcelableArrayList("remote_device_list");
            long timestamp = bundle.getLong("timestamp");
            return new BeaconRegionEvent(eventType, region, (List<IBeacon>) iBeacons, timestamp);
        }

        @Override
        public BeaconRegionEvent[] newArray(int size)
        {
            return new BeaconRegionEvent[size];
        }
    };

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final List<IBeacon> getDeviceList()
    {
        // The cast is unchecked, so it relies on the constructors having received only IBeacon
        // elements.
        return (List<IBeacon>) super.getDeviceList();
    }
}
