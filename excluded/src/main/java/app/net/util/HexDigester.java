package app.net.util;

import com.google.gson.internal.g_2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要輔助函式
 */
public class HexDigester {

    /**
     * 用於將摘要的每半個位元組映射成一個字元
     */
    public static final String NIBBLE_CHARS = g_2.c("", "");

    public String digest(String origdata) {
        MessageDigest messageDigest;
        String digestValue = "";
        try {
            messageDigest = MessageDigest.getInstance(g_2.c("", ""));
            messageDigest.update(origdata.getBytes(),
                    0, origdata.getBytes().length);
            byte[] bs = messageDigest.digest();
            if (bs != null) {
                StringBuffer sb = new StringBuffer(bs.length * 2);
                for (int i = 0; i < bs.length; i++) {
                    sb.append(NIBBLE_CHARS.charAt((bs[i] >> 4) & 0x0f));
                    sb.append(NIBBLE_CHARS.charAt((bs[i]) & 0x0f));
                }
                digestValue = sb.toString();
            }
            return digestValue;

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


}
