package settings;

public class Counter {

    public int count = 0;

    public Counter(int count, boolean reset) {
        this.count = count;
    }
}
