package record;

import com.zaldadex.pedometer.model.HourInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;

/**
 * The pseudo hour record (hour -10) that carries a day's step reset timestamp. Its version field
 * is 1 with bit 0x100 set; the binary form is HourInfo.SIZE bytes like a real hour record.
 */
public class TimestampHourInfo extends HourInfo {
    public static final int HOUR = -10;
    /**
     * 0x100 | 1 = 257; the high bit sets this record apart from a weight record (0x201 = 513).
     */
    public static final int VERSION = 0x100 | 1;

    public long timeStamp;

    public TimestampHourInfo() {
        super(HOUR);
    }

    public TimestampHourInfo(long timeStamp) {
        super(HOUR);
        this.timeStamp = timeStamp;
    }

    @Override
    public byte[] toByte() {
        // Writes 32 bytes (4 + 4 + 8 + 4 × 4) in big-endian order, the ByteBuffer default; SIZE
        // must be at least 32 or a put throws, and any bytes after that stay zero.
        ByteBuffer buf = ByteBuffer.allocate(SIZE);
        buf.putInt(VERSION);
        buf.putInt(hourIdx);
        buf.putLong(timeStamp);
        for (int k = 0; k < 4; k++) {
            buf.putInt(0);
        }
        return buf.array();
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        // On a JSONException the error is printed and the partly filled object is still returned.
        try {
            obj.put("version", VERSION);
            obj.put("hour", hourIdx);
            obj.put("stamp", timeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
