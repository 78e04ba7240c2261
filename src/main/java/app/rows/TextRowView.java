/*
 * Renders a TextItem as a row holding one TextView, with optional size, color and typeface
 * overrides taken from the item. Unlike the other row views, it inflates a single layout and sets
 * no default background, height or padding.
 */
package app.rows;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import coach.leap.fitness.home.workout.training.R;

import com.cytevex.widget.setting.base.BaseRowView;
import rowbase.BaseRowItem;

public class TextRowView extends BaseRowView<BaseRowItem> implements View.OnClickListener {

    public TextView textView;

    public TextRowView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        LayoutInflater.from(context).inflate(R.layout.widget_text_row, this);
        textView =  findViewById(R.id.text);
    }

    @Override
    public void bindDescriptor(BaseRowItem rowItem) {
        // The cast throws ClassCastException for other item types. A null item clears descriptor
        // but leaves the text and click listener from an earlier bind in place.
        TextItem _r = (TextItem)rowItem;
        descriptor = _r;
        if (_r != null) {

            textView.setText(_r.text);

            if (_r.titleTextSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, _r.titleTextSize);
            }

            // titleColor is a color resource id; a negative value keeps the current color.
            if (_r.titleColor >= 0) {
                textView.setTextColor(getResources().getColor(_r.titleColor));
            }

            if (_r.titleTypeface != null) {
                textView.setTypeface(_r.titleTypeface);
            }

            // Click event
            this.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // 行点击回调
        if (listener != null) {
            // The item id is reported first; then the item's own rowClickListener, if set,
            // receives the item.
            listener.onItemClick(((TextItem) descriptor).id);
        }
        // 行属性实现的点击回调
        if (((TextItem) descriptor).rowClickListener != null) {
            ((TextItem) descriptor).rowClickListener.onRowClick(descriptor);
        }
    }
}
