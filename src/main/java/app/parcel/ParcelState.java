package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.AbstractSafeParcelable;
import safeparcel.SafeParcelWriter;

public class ParcelState extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelState> CREATOR = new StateCreator();

    public final int count;

    public final boolean enabled;

    public final long timestamp;

    public final boolean active;

    public ParcelState(int count, boolean enabled, long timestamp, boolean active) {
        this.count = count;
        this.enabled = enabled;
        this.timestamp = timestamp;
        this.active = active;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        // Field ids 1 to 4 form the wire format. The CREATOR must read the same ids, and changing
        // them breaks parcels that were already written.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.count);
        SafeParcelWriter.writeBoolean(dest, 2, isEnabled());
        SafeParcelWriter.writeLong(dest, 3, getTimestamp());
        SafeParcelWriter.writeBoolean(dest, 4, isActive());
        // This writes the total length into the header that beginObjectHeader reserved, so readers
        // can find the end.
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public long getTimestamp() {
        return this.timestamp;
    }
}
