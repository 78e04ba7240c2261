package com.cylalor.workouthelper.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.content.ExerciseVo;

/** A loaded workout day: its exercise list, the catalogue entries and the frames of those exercises. */
public class WorkoutVo implements Serializable {
    private long workoutId;
    private List<ActionListVo> dataList;
    private Map<Integer, ActionFrames> actionFramesMap;
    private Map<Integer, ExerciseVo> exerciseVoMap;

    /**
     * The list and maps are kept as given, not copied; null stays null.
     */
    public WorkoutVo(long workoutId, List<ActionListVo> dataList, Map<Integer, ActionFrames> actionFramesMap, Map<Integer, ExerciseVo> exerciseVoMap) {
        this.workoutId = workoutId;
        this.dataList = dataList;
        this.actionFramesMap = actionFramesMap;
        this.exerciseVoMap = exerciseVoMap;
    }

    public long getWorkoutId() {
        return workoutId;
    }

    public List<ActionListVo> getDataList() {
        return dataList;
    }

    public void setDataList(List<ActionListVo> dataList) {
        this.dataList = dataList;
    }

    public Map<Integer, ActionFrames> getActionFramesMap() {
        return actionFramesMap;
    }

    public Map<Integer, ExerciseVo> getExerciseVoMap() {
        return exerciseVoMap;
    }

    /** A copy holding the given exercise list, with its own maps. */
    public WorkoutVo copy(List<ActionListVo> dataList) {
        WorkoutVo copy = copy();
        // The given list itself is kept, not copied.
        copy.setDataList(dataList);
        return copy;
    }

    /** A copy with its own list and maps; the entries are shared. */
    public WorkoutVo copy() {
        // The copy is shallow: the list and maps are new, but ActionListVo and ActionFrames
        // entries are shared, so editing an entry shows in both.
        return new WorkoutVo(workoutId,
                dataList != null ? new ArrayList<>(dataList) : null,
                actionFramesMap != null ? new HashMap<>(actionFramesMap) : null,
                exerciseVoMap != null ? new HashMap<>(exerciseVoMap) : null);
    }
}
