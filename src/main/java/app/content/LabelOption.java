package app.content;

import java.io.Serializable;

public class LabelOption implements Serializable {
    public int level;
    public String label;
}
