package settings;

/** The user opens the current exercise's info page (animation first). */
public class WatchInfoEvent extends Setting {
}
