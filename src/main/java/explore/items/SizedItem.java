/*
 * Plain holder for a width and height, both -1 until set.
 */
package explore.items;

import androidx.fragment.app.g_2;

public class SizedItem extends g_2 {
    public int width = -1;
    public int height = -1;
}
