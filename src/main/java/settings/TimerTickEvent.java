package settings;

public class TimerTickEvent {

    public int start = 0;
    public int end = 0;

    public TimerTickEvent(int start, int len, int end) {
        this.start = start;
        this.end = end;
    }
}
