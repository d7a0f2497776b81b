package telemetry2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A beacon's accelerometer reading (x, y, z) as its KontaktTelemetry carries it.
 */
public final class Acceleration implements Parcelable {

    public final int x;

    public final int y;

    public final int z;

    public Acceleration(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    Acceleration(Parcel in) {
        x = in.readInt();
        y = in.readInt();
        z = in.readInt();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Acceleration that = (Acceleration) o;
        return x == that.x && y == that.y && z == that.z;
    }

    @Override
    public int hashCode() {
        return 31 * (31 * x + y) + z;
    }

    @Override
    public String toString() {
        return "Acceleration{x=" + x + ", y=" + y + ", z=" + z + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(z);
    }

    public static final Creator<Acceleration> CREATOR = new Creator<Acceleration>() {
        @Override
        public Acceleration createFromParcel(Parcel in) {
            return new Acceleration(in);
        }

        @Override
        public Acceleration[] newArray(int size) {
            return new Acceleration[size];
        }
    };
}
