/*
 * A titled group of search tags; both fields stay null until assigned.
 */
package workout;

import java.util.List;

public class SearchGroup {
    public List<SearchTag> items;
    public String title;
}
