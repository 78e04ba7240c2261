package settings;

public class Setting {

}
