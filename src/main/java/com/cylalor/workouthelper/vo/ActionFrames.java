package com.cylalor.workouthelper.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The animation frames of one exercise. */
public class ActionFrames implements Serializable {
    private final List<ActionFrame> frames;
    private int actionId;
    private boolean man;
    private boolean fromDownload;
    private String manPath;
    private String womanPath;
    /** 0 plays these frames; any other type plays the downloaded frames kept under key 0. */
    public int type;
    /**
     * Key 0 holds the downloaded frames that a non-zero type plays.
     */
    public Map<Integer, ActionFrames> downloadedActionFramesMap = new HashMap<>();

    public ActionFrames(List<ActionFrame> frames) {
        // The list is copied, so later changes to the caller's list do not reach these frames.
        // Null gives an empty list.
        this.frames = frames != null ? new ArrayList<>(frames) : new ArrayList<ActionFrame>();
    }

    public ActionFrame getFrame(int index) {
        return frames.get(index);
    }

    public List<ActionFrame> getFrames() {
        // This is the live list: changes made through it change this object.
        return frames;
    }

    public int size() {
        return frames.size();
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public boolean isMan() {
        return man;
    }

    public void setMan(boolean man) {
        this.man = man;
    }

    public boolean isFromDownload() {
        return fromDownload;
    }

    public void setFromDownload(boolean fromDownload) {
        this.fromDownload = fromDownload;
    }

    public String getManPath() {
        return manPath;
    }

    public void setManPath(String manPath) {
        this.manPath = manPath;
    }

    public String getWomanPath() {
        return womanPath;
    }

    public void setWomanPath(String womanPath) {
        this.womanPath = womanPath;
    }
}
