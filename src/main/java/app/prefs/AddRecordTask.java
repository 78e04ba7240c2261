package app.prefs;

import android.content.Context;

import com.zaldadex.workout.waterplan.data.WaterRecord;
import com.zaldadex.workout.waterplan.data.WaterRecordRepository;

import app.util3.ArgChecks;
import widget.DateUtil;

import java.util.Calendar;

public final class AddRecordTask implements Runnable {

    public final Context context;
    public final int unit;
    public final int cupSize;

    public AddRecordTask(Context context, int unit, int cupSize) {
        this.context = context;
        this.unit = unit;
        this.cupSize = cupSize;
    }

    @Override
    public final void run() {
        final Context context = this.context;
        final int unit = this.unit;
        final int cupSize = this.cupSize;
        ArgChecks.checkNotNullParam(context, "$context");
        final Calendar instance = Calendar.getInstance();
        instance.set(14, 0);
        instance.set(13, 0);
        final WaterRecordDataSource recordDao = WaterRecordRepository.Companion.getInstance(context).recordDao();
        if (unit == 0) {
            recordDao.insertRecord(new WaterRecord(System.currentTimeMillis(), DateUtil.toDateKey(instance), 0, cupSize, 0));
            return;
        }
        recordDao.insertRecord(new WaterRecord(System.currentTimeMillis(), DateUtil.toDateKey(instance), 0, cupSize, 1));
    }
}
