package settings;

/** Posted when a rest step ends (skipped or run out): the workout moves on to the next exercise. */
public class SkipRestEvent extends Setting {

}
