package ui.request;

import android.content.Intent;

public class IntentRequest {
    public int code;
    public String tag;
    public String label;
    public Intent intent;
    public int flags;
    public int position = -1;
    public boolean started = false;
    public boolean finished = false;

    public IntentRequest(int code, String tag) {
        this.code = code;
        this.tag = tag;
    }
}
