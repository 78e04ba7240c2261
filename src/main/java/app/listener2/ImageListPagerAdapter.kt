package app.listener2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.pager.PagerAdapterBase

class ImageListPagerAdapter(
    val images: List<ImageView>
) : PagerAdapterBase() {
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return images.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(images[position])
        return images[position]
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view == item
    }
}
