package workout.lib.ui.widget.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import coach.leap.fitness.home.workout.training.R;

/**
 * One tab of the main screen's BottomBar: an icon over a title, drawn with the normal or the
 * selected icon, colour and font.
 */
public class BottomBarTab extends LinearLayout {
    private final int iconNormal;
    private final int iconSelected;
    private final int colorNormal;
    private final int colorSelected;
    private final int fontNormal;
    private final int fontSelected;
    private final ImageView icon;
    private final TextView title;
    private int tabPosition = -1;

    public BottomBarTab(Context context, int iconNormal, int iconSelected, int colorNormal, int colorSelected,
                        int fontNormal, int fontSelected, String title, boolean selected) {
        super(context);
        this.iconNormal = iconNormal;
        this.iconSelected = iconSelected;
        this.colorNormal = colorNormal;
        this.colorSelected = colorSelected;
        this.fontNormal = fontNormal;
        this.fontSelected = fontSelected;
        LayoutInflater.from(context).inflate(R.layout.bottom_bar_tab, this, true);
        this.icon = findViewById(R.id.iv_tab_icon);
        this.title = findViewById(R.id.tv_tab_title);
        this.title.setText(title);
        setSelected(selected);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        icon.setImageResource(selected ? iconSelected : iconNormal);
        title.setTextColor(ContextCompat.getColor(getContext(), selected ? colorSelected : colorNormal));
        title.setTypeface(ResourcesCompat.getFont(getContext(), selected ? fontSelected : fontNormal));
    }

    public String getTitle() {
        return title.getText().toString();
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int position) {
        this.tabPosition = position;
    }
}
