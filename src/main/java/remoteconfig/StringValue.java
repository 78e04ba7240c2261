/*
 * getValue returns an empty string whenever sourceType is 0, whatever value holds. Otherwise it
 * returns value, and it throws IllegalArgumentException when value is null.
 */
package remoteconfig;

public class StringValue {
    public final String value;
    public final int sourceType;

    public StringValue(String value, int selectSourceType) {
        this.value = value;
        this.sourceType = selectSourceType;
    }

    public String getValue() {
        if (this.sourceType == 0) {
            return "";
        }
        String str = this.value;
        if (str != null) {
            return str;
        }
        throw new IllegalArgumentException("Value is null, and cannot be converted to the desired type.");
    }
}
