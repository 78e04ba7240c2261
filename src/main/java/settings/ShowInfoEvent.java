package settings;

public class ShowInfoEvent extends Setting {

    public boolean selected; //选定

    public ShowInfoEvent(boolean value) {
        selected = value;
    }


    public ShowInfoEvent() {

    }


}
