package settings;

public class Offset extends Setting {
    public int offset = 0;

    public Offset() {
    }

    public Offset(int offset) {
        this.offset = offset;
    }
}
