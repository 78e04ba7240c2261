package settings;

public class ExitEvent extends Setting {

}
