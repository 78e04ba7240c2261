package app.fitness.datasets;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.parcel.ParcelReader;
import app.fitness.data.DataSourceInfo;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.RawBucket;
import com.google.android.gms.fitness.data.RawDataSet;

import java.util.ArrayList;

public final class DataSetParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        ArrayList<RawDataSet> dataSets = new ArrayList<>();
        ArrayList<RawBucket> buckets = new ArrayList<>();

        Status status = null;
        ArrayList dataSources = null;

        int count = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) header) {
                case '\u0001':
                    ParcelReader.readList(parcel, header, dataSets, DataSetParcelCreator.class.getClassLoader());
                    break;
                case '\u0002':
                    status = ParcelReader.readParcelable(parcel, header, Status.CREATOR);
                    break;
                case '\u0003':
                    ParcelReader.readList(parcel, header, buckets, DataSetParcelCreator.class.getClassLoader());
                    break;
                case '\u0005':
                    count = ParcelReader.readInt(parcel, header);
                    break;
                case '\u0006':
                    dataSources = ParcelReader.readTypedList(parcel, header, DataSourceInfo.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new DataSetRegistry(dataSets, status, buckets, count, dataSources);
    }

    @Override
    public final Object[] newArray(int n) {
        return new DataSetRegistry[n];
    }
}
