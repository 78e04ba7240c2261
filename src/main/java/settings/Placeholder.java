package settings;

public class Placeholder extends Setting {

}
