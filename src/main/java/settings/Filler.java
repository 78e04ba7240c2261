package settings;

public class Filler extends Setting {

}
