package com.cylalor.workouthelper.vo;

import java.io.Serializable;

/** One exercise of a workout day: the exercise id, its count and unit ("s" = seconds, else repetitions), the rest after it. */
public class ActionListVo implements Serializable {
    public int actionId;
    /** The exercise id as the day list names it, before any replacement. */
    public int srcActionId;
    public int time;
    public String unit = "";
    public int rest;

    public boolean isTimeBased() {
        // The constant comes first, so a null unit reads as repetitions instead of throwing.
        return "s".equals(unit);
    }
}
