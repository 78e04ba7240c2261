package core;

/** Marker type that ArgChecks implements; it declares no members. */
public interface Callback {
}
