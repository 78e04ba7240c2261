/*
 * Subclass of g_2 that declares a listener which supplies ListItem entries and receives a
 * selection and a reset; ListItem itself is empty.
 */
package app.sheets;

import androidx.fragment.app.g_2;

import java.util.List;

public final class ItemListFragment extends g_2 {

    public interface ItemListListener {
        List<ListItem> getItems();

        void onItemSelected(ListItem item);

        void onReset();
    }

    public static class ListItem {
    }
}
