package settings;

public class NextEvent extends Setting {

}
