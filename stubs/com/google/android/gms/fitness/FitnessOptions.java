// Stands for com.google.android.gms.fitness.FitnessOptions (play-services-fitness, not served):
// the set of data types and access levels a Google Fit sign-in asks for.
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FitnessOptions implements GoogleSignInOptionsExtension {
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

    @Override
    public int getExtensionType() {
        return GoogleSignInOptionsExtension.FITNESS;
    }

    @Override
    public Bundle toBundle() {
        return new Bundle();
    }

    /** One scope per requested type and access ("<type name>.read" / ".write"). */
    @Override
    public List<Scope> getImpliedScopes() {
        List<Scope> scopes = new ArrayList<>();
        for (Map.Entry<DataType, Integer> entry : access.entrySet()) {
            // Scope names are built from the type name here; Google Fit maps each type to its
            // category's fitness scope.
            if ((entry.getValue() & (1 << ACCESS_READ)) != 0) scopes.add(new Scope(entry.getKey().getName() + ".read"));
            if ((entry.getValue() & (1 << ACCESS_WRITE)) != 0) scopes.add(new Scope(entry.getKey().getName() + ".write"));
        }
        return scopes;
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
