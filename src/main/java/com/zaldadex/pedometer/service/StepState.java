/*
 * Holds one mutable epoch value, which starts at -1.
 */
package com.zaldadex.pedometer.service;

public class StepState {
    public long lastEpoch = -1;
}
