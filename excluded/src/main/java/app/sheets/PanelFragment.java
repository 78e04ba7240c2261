/*
 * Final subclass of g_2 that adds no members of its own.
 */
package app.sheets;

import androidx.fragment.app.g_2;

public final class PanelFragment extends g_2 {
}
