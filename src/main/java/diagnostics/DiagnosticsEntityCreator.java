/*
 * Rebuilds a FavaDiagnosticsEntity from a SafeParcel-encoded Parcel. The object header gives the
 * end offset. Each field header inside it is read until that offset, and the ensureAtEnd call
 * checks the stream finished exactly there. Fields missing from the parcel keep their defaults of
 * 0, null and 0. newArray supplies typed arrays for Parcelable array reads.
 */
package diagnostics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;

public final class DiagnosticsEntityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the absolute data position where this object's fields end; the loop stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int view = 0;
        String str = null;
        int mode = 0;
        // Field 1 is read into view, field 2 into str and field 3 into mode. Every other id goes
        // to skipUnknownField.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        mode = SafeParcelReader.readInt(parcel, header);
                    }
                } else {
                    str = SafeParcelReader.createString(parcel, header);
                }
            } else {
                view = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order is field 1, field 2, field 3 as read above.
        return new FavaDiagnosticsEntity(view, str, mode);
    }

    @Override
    public final Object[] newArray(int i) {
        return new FavaDiagnosticsEntity[i];
    }
}
