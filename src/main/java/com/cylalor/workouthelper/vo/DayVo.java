package com.cylalor.workouthelper.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One day of a workout plan: its name and its exercises (empty on a rest day). */
public class DayVo implements Serializable {
    public String name = "";
    /**
     * The list is never null by default, so a rest day iterates as empty.
     */
    public List<ActionListVo> dayList = new ArrayList<>();
}
