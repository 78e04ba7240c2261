// Stands for com.google.android.gms.fitness.FitnessOptions (play-services-fitness, not served):
// the set of data types and access levels a Google Fit sign-in asks for.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FitnessOptions {
    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;

    private final Map<DataType, Integer> access;

    private FitnessOptions(Map<DataType, Integer> access) {
        this.access = access;
    }

    /** Bit 1 << ACCESS_READ / 1 << ACCESS_WRITE for each requested type. */
    public Map<DataType, Integer> getAccess() {
        return access;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<DataType, Integer> access = new LinkedHashMap<>();

        public Builder addDataType(DataType dataType, int accessType) {
            Integer old = access.get(dataType);
            access.put(dataType, (old == null ? 0 : old) | (1 << accessType));
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(new LinkedHashMap<>(access));
        }
    }
}
