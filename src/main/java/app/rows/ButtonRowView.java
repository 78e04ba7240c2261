package app.rows;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cytevex.widget.setting.base.BaseRowView;
import rowbase.BaseRowItem;

/**
 * A row holding one button; a tap reports the row id like the other rows.
 */
public class ButtonRowView extends BaseRowView<BaseRowItem> implements View.OnClickListener {

    public Button button;

    public ButtonRowView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        button = new Button(context);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bindDescriptor(BaseRowItem rowItem) {
        // This throws if the row is bound to any other item type.
        ButtonRowDescriptor _r = (ButtonRowDescriptor) rowItem;
        descriptor = _r;
        // A titleRes of 0 keeps the button's current text.
        if (_r.titleRes > 0) {
            button.setText(_r.titleRes);
        }
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The list listener is told first, then the descriptor's own row listener; either may be
        // absent.
        if (listener != null) {
            listener.onItemClick(descriptor.id);
        }
        if (descriptor.rowClickListener != null) {
            descriptor.rowClickListener.onRowClick(descriptor);
        }
    }
}
