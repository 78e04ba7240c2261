/*
 * Finds the DataSet for a DataType among the registry's stored sets, or builds an empty one for
 * that type when none matches.
 */
package app.fitness.datasets;

import app.common.Checks;
import app.common.api.ApiResult;
import app.fitness.data.DataSourceInfo;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

public class DataSetLookup {
    public ApiResult client;

    @RecentlyNonNull
    public DataSet getDataSet(@RecentlyNonNull DataType dataType) {
        // client must be a DataSetRegistry, or this cast throws. When several sets share a type,
        // the earliest one in the list wins.
        for (DataSet dataSet : ((DataSetRegistry) client).dataSets) {
            if (dataType.equals(dataSet.o.dataType)) {
                return dataSet;
            }
        }

        // No stored set for this type: hand back an empty one.
        Checks.checkArgument(dataType != null, "Must set data type");
        return DataSet.o(new DataSourceInfo(dataType, 1, null, null, "")).b();
    }
}
