package settings;

public class ResumeEvent extends Setting {
}
