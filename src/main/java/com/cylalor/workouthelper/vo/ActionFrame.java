package com.cylalor.workouthelper.vo;

import java.io.Serializable;

/** One picture of an exercise animation: its path or url and how long it shows (ms). */
public class ActionFrame implements Serializable {
    public String url;
    /**
     * A rate of 0 or less makes ActionPlayer use its default of 1000 ms.
     */
    public int rate;

    public ActionFrame(String url, int rate) {
        this.url = url;
        this.rate = rate;
    }
}
