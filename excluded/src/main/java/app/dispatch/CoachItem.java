package app.dispatch;

import items.ItemInterface;

import java.util.List;

public final class CoachItem implements ItemInterface {
    public String          title;
    public List<Object>    extras;
    public CoachActivity.Callback coach;
}
