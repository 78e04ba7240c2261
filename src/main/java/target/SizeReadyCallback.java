package target;

public interface SizeReadyCallback {
    void onSizeReady(int width, int height);
}
