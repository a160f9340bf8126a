package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import safeparcel.SafeParcelReader;

public final class PayloadCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // end is the position just past this object.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Lists that are absent from the parcel stay null.
        ArrayList<String> field2Strings = null;
        ArrayList<String> field3Strings = null;
        ArrayList<String> field4Strings = null;
        ArrayList<String> field5Strings = null;
        ArrayList<String> field6Strings = null;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // If an id repeats, its last value wins.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    field2Strings = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 3:
                    field3Strings = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 4:
                    field4Strings = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 5:
                    field5Strings = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 6:
                    field6Strings = SafeParcelReader.createStringList(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped, so parcels with newer fields still read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // This rejects a parcel whose fields were read past end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Payload(versionCode, field2Strings, field3Strings, field4Strings, field5Strings, field6Strings);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new Payload[size];
    }
}
