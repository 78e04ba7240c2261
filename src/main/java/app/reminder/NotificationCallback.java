package app.reminder;

/**
 * The callback type NotificationHelper's constructor takes; the helper does not store or call it,
 * so it declares nothing.
 */
public interface NotificationCallback {
}
