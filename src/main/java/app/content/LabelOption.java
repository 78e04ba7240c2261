package app.content;

import java.io.Serializable;

public class LabelOption implements Serializable {
    public int level;
    public String label;
    // The same pair under the names its users give it: (key, value), (name, id), (fileName, rate).
    public String key;
    public String value;
    public String name;
    public int id;
    public String fileName;
    public int rate;
}
