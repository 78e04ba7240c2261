package settings;

public class Readiness {
    public boolean ready = false;

    public Readiness(boolean value) {
        ready = value;
    }

    public Readiness() {
    }
}
