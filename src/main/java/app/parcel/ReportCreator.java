package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;

import safeparcel.SafeParcelReader;

public final class ReportCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // end is the position just past this object. Reading stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Ids of the fields that were present in the parcel
        HashSet fieldIds = new HashSet();
        // Absent fields keep 0 or null.
        int versionCode = 0;
        ArrayList entries = null;

        Payload payload = null;
        int statusCode = 0;
        // If an id repeats, its last value wins.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            // Unknown ids are skipped, so parcels with newer fields still read.
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            payload = (Payload) SafeParcelReader.createParcelable(parcel, header, Payload.CREATOR);
                            fieldIds.add(4);
                        }
                    } else {
                        statusCode = SafeParcelReader.readInt(parcel, header);
                        fieldIds.add(3);
                    }
                } else {
                    entries = SafeParcelReader.createTypedList(parcel, header, Entry.CREATOR);
                    fieldIds.add(2);
                }
            } else {
                versionCode = SafeParcelReader.readInt(parcel, header);
                fieldIds.add(1);
            }
        }
        // Any position other than end means a field read past the object, and this is rejected.
        if (parcel.dataPosition() == end) {
            return new Report(fieldIds, versionCode, entries, statusCode, payload);
        }

        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new Report[size];
    }
}
