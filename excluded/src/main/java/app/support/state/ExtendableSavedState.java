package app.support.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import collection.IndexedArrayMap;

import viewstate.SavedStateBase;

/**
 * 使用state保存儲存的ExtendableSavedState
 */
public class ExtendableSavedState extends SavedStateBase {

    public final IndexedArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        states = new IndexedArrayMap<>();
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ExtendableSavedState{").append(Integer.toHexString(System.identityHashCode(this))).append(" states=").append(states).append("}");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState, flags);
        final int N = states.size;
        dest.writeInt(N);
        final String[] keys = new String[N];
        final Bundle[] values = new Bundle[N];
        for (int i = 0; i < N; i++) {
            keys[i] = states.keyAt(i);
            values[i] = states.valueAt(i);
        }
        dest.writeStringArray(keys);
        dest.writeTypedArray(values, 0);
    }

    private ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        final int N = source.readInt();
        final String[] keys = new String[N];
        source.readStringArray(keys);
        final Bundle[] values = new Bundle[N];
        source.readTypedArray(values, Bundle.CREATOR);

        states = new IndexedArrayMap<>(N);
        for (int i = 0; i < N; i++) {
            states.put(keys[i], values[i]);
        }
    }

    public static final Creator<ExtendableSavedState> CREATOR =
            new ClassLoaderCreator<ExtendableSavedState>() {
                @Override
                public ExtendableSavedState createFromParcel(Parcel source, ClassLoader loader) {
                    return new ExtendableSavedState(source, loader);
                }

                @Override
                public ExtendableSavedState createFromParcel(Parcel source) {
                    return new ExtendableSavedState(source, null);
                }

                @Override
                public ExtendableSavedState[] newArray(int size) {
                    return new ExtendableSavedState[size];
                }
            };
}
