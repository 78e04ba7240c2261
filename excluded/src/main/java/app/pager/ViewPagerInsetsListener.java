package app.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import view.iter.k_2;
import view.iter.n_2;
import view.iter.u_2;

public class ViewPagerInsetsListener implements k_2 {

    public final ViewPager pager;

    public final Rect      insets;

    public ViewPagerInsetsListener(ViewPager viewPager) {
        pager = viewPager;
        insets = new Rect();
    }

    @Override
    public u_2 a(View view, u_2 insets) {
        u_2 analyzed = n_2.o(view, insets);
        if (analyzed.g()) {
            return analyzed;
        }

        Rect min = this.insets;
        min.left = analyzed.c();
        min.top = analyzed.e();
        min.right = analyzed.d();
        min.bottom = analyzed.b();
        for (int i = 0, count = pager.getChildCount(); i < count; ++i) {
            u_2 childInsets = n_2.e(pager.getChildAt(i), analyzed);
            min.left = Math.min(childInsets.c(), min.left);
            min.top = Math.min(childInsets.e(), min.top);
            min.right = Math.min(childInsets.d(), min.right);
            min.bottom = Math.min(childInsets.b(), min.bottom);
        }

        return analyzed.h(min.left, min.top, min.right, min.bottom);
    }
}
