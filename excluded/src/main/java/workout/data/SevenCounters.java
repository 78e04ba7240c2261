package workout.data;

import common.CalendarUtils;

public class SevenCounters {
    public int counter1;
    public int counter2;
    public int counter3;
    public int counter4;
    public int counter5;
    public int counter6;
    public int counter7;

    public SevenCounters(int counter1, int counter2, int counter3, int counter4, int counter5, int counter6, int counter7) {
        this.counter1 = counter1;
        this.counter2 = counter2;
        this.counter3 = counter3;
        this.counter4 = counter4;
        this.counter5 = counter5;
        this.counter6 = counter6;
        this.counter7 = counter7;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.google.gson.internal.g_2.c("", ""));
        CalendarUtils.appendInt(sb, this.counter1, "", "");
        CalendarUtils.appendInt(sb, this.counter2, "", "");
        CalendarUtils.appendInt(sb, this.counter3, "", "");
        CalendarUtils.appendInt(sb, this.counter4, "", "");
        CalendarUtils.appendInt(sb, this.counter5, "", "");
        CalendarUtils.appendInt(sb, this.counter6, "", "");
        return android.support.v4.media.a_2.a(sb, this.counter7, '}');
    }
}
