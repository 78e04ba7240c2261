/*
 * Writes and reads a Parcel as a sequence of fields, each headed by an int size and an int id.
 * setOutputField opens a field with a placeholder size, the caller writes the value with the write
 * methods, and closeField goes back and patches the size. The last field therefore needs a final
 * closeField call. On the reading side, readField walks those headers from start toward end, and
 * the read methods then decode the value at the current parcel position. createSubWriter makes a
 * nested writer over the same Parcel and the same method and class caches.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import d3.PathUtils;
import t.ArrayMap;

import java.lang.reflect.Method;

public class ParcelWriter extends BaseParcelWriter {
    /**
     * Exclusive limit for header scanning in readField; the one-argument constructor sets it to
     * the parcel's data size.
     */
    public final int end;
    public final Parcel parcel;
    public final String prefix;
    public final int start;

    // Start position of each written field, by field id.
    public final SparseIntArray fieldPositions = new SparseIntArray();

    /**
     * Id of the field whose size is still unpatched; -1 means none is open, so closeField does
     * nothing.
     */
    public int currentField = -1;

    /**
     * Offset of the next field header to read; it begins at start and advances by each field's
     * stored size.
     */
    public int readPosition = 0;

    /**
     * Id from the header most recently read, -1 before the first.
     */
    public int readFieldId = -1;

    public ParcelWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    // Writes the size of the current field into its header.
    @Override
    public void closeField() {
        // The stored size counts from the header start, so it includes the 8 header bytes. A field
        // opened at offset 100 with the position now at 140 gets size 40, which readField adds to
        // readPosition to land on the next header.
        int field = this.currentField;
        if (field >= 0) {
            int fieldStart = this.fieldPositions.get(field);
            int dataPosition = this.parcel.dataPosition();
            // Jumping back and then restoring the position lets later writes continue after the
            // value.
            this.parcel.setDataPosition(fieldStart);
            this.parcel.writeInt(dataPosition - fieldStart);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public BaseParcelWriter createSubWriter() {
        Parcel parcel = this.parcel;
        // The child begins at the current data position. Its end is this writer's end while
        // nothing has been read yet, otherwise the offset just past the field found by readField.
        // Its prefix is built from this prefix and two spaces.
        return new ParcelWriter(parcel, parcel.dataPosition(), this.readPosition == this.start ? this.end : this.readPosition, PathUtils.concat(new StringBuilder(), this.prefix, "  "), this.readMethodCache, this.writeMethodCache, this.classCache);
    }

    @Override
    public boolean readBoolean() {
        return this.parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        // A negative length, which writeByteArray writes as -1 for null, reads back as null.
        int readInt = this.parcel.readInt();
        if (readInt < 0) {
            return null;
        }
        byte[] bytes = new byte[readInt];
        this.parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    // Skips forward through the field headers until the field with the given id is reached.
    @Override
    public boolean readField(int fieldId) {
        while (this.readPosition < this.end) {
            int currentId = this.readFieldId;
            if (currentId == fieldId) {
                return true;
            }
            // Stops early when the current id's decimal string sorts after the requested one, such
            // as current 5 against requested 3.
            if (String.valueOf(currentId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            // Reads the next header: the size moves readPosition past this field, and the parcel
            // is left at the value, ready for the read methods.
            this.parcel.setDataPosition(this.readPosition);
            int readInt = this.parcel.readInt();
            this.readFieldId = this.parcel.readInt();
            this.readPosition += readInt;
        }
        // Once the scan reaches end, succeeds only if the last header read had the wanted id.
        return this.readFieldId == fieldId;
    }

    @Override
    public int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        Parcel parcel = this.parcel;
        return parcel.readParcelable(ParcelWriter.class.getClassLoader());
    }

    @Override
    public String readString() {
        return this.parcel.readString();
    }

    // Closes the previous field and writes a placeholder size and the id of the new one.
    @Override
    public void setOutputField(int fieldId) {
        closeField();
        this.currentField = fieldId;
        // Remembers where the header starts so closeField can later overwrite the 0 size.
        this.fieldPositions.put(fieldId, this.parcel.dataPosition());
        this.parcel.writeInt(0);
        this.parcel.writeInt(fieldId);
    }

    @Override
    public void writeBoolean(boolean value) {
        this.parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void writeByteArray(byte[] bytes) {
        if (bytes != null) {
            this.parcel.writeInt(bytes.length);
            this.parcel.writeByteArray(bytes);
            return;
        }
        this.parcel.writeInt(-1);
    }

    @Override
    public void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public void writeInt(int value) {
        this.parcel.writeInt(value);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeString(String value) {
        this.parcel.writeString(value);
    }

    public ParcelWriter(Parcel parcel, int start, int end, String prefix, ArrayMap<String, Method> readMethodCache, ArrayMap<String, Method> writeMethodCache, ArrayMap<String, Class> classCache) {
        super(readMethodCache, writeMethodCache, classCache);
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.readPosition = start;
        this.prefix = prefix;
    }
}
