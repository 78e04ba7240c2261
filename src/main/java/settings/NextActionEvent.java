package settings;

public class NextActionEvent extends Setting {

}
