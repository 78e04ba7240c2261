// Stands for com.google.android.gms.fitness.data.DataType (play-services-fitness, not served):
// a named Google Fit data type.
package com.google.android.gms.fitness.data;

public final class DataType {
    public static final DataType TYPE_WEIGHT = new DataType("com.google.weight");
    public static final DataType TYPE_HEIGHT = new DataType("com.google.height");
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType("com.google.calories.expended");

    private final String name;

    public DataType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
