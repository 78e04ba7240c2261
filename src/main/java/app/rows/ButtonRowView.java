package app.rows;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import rowbase.BaseItemView;
import rowbase.BaseRowItem;

/**
 * A row holding one button; a tap reports the row id like the other rows.
 */
public class ButtonRowView extends BaseItemView implements View.OnClickListener {

    public Button button;

    public ButtonRowView(Context context) {
        super(context);
    }

    @Override
    public void onInflate() {
        button = new Button(context);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(BaseRowItem rowItem) {
        ButtonRowDescriptor _r = (ButtonRowDescriptor) rowItem;
        item = _r;
        if (_r.titleRes > 0) {
            button.setText(_r.titleRes);
        }
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onItemClick(item.id);
        }
        if (item.rowClickListener != null) {
            item.rowClickListener.onRowClick(item);
        }
    }
}
