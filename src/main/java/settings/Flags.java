package settings;

public class Flags extends Setting {

    public boolean value = true;
    public boolean video = true;

    public Flags(boolean value, boolean video) {
        this.value = value;
        this.video = video;
    }

    public Flags() {

    }
}
