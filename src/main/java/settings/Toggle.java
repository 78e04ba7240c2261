package settings;

public class Toggle {
    public Toggle(boolean value) {

    }
}
