/*
 * Turns a JSON module description into a horizontally scrolling grid of cover cards, each of which
 * can carry a vertical list of sub-entries under it. ModuleVo.init parses the JSON into ItemVo and
 * NodeVo objects, initData stores the result, and onCreateView builds the RecyclerView from it.
 * onCreateView converts the card sizes in place through AppUtils.dipToPx before the adapter binds
 * anything, and the adapter's lazy fields then read those converted values. The calls must come in
 * the order init, initData, onCreateView, because onCreateView returns null while no items are
 * stored.
 */
package com.cylalor.explore.module

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.explore.EventLogger
import app.explore.ExploreScrollListener
import app.explore.ExploreViewUtils
import app.explore.ui.ExploreSubListView
import app.iap.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cylalor.explore.view.CoverView
import coach.leap.fitness.home.workout.training.R
import explore.items.ExploreCoverItem
import explore.items.ExploreIconItem
import explore.items.ExploreTextItem
import explore.items.WorkoutDataManager
import model.ClickEvent
import model.ModuleData
import vo.BaseModuleVo
import org.json.JSONObject

/**
 * Registered as module type 18. baseVo carries the parsed data from initData to onCreateView.
 */
class HorizontalListWithSublistModule(activity: Activity) : ExploreModuleBase<HorizontalListWithSublistModule.ModuleVo>(activity) {

    companion object {
        const val TYPE = 18
    }

    /**
     * Stays null until initData runs, and onCreateView returns null in that state.
     */
    private var baseVo: ModuleVo? = null

    /**
     * Overwrites the ModuleVo's dp values with the results of AppUtils.dipToPx, so every reader
     * after this call, including the adapter's lazy fields, sees converted sizes; for example, the
     * default width of 250 becomes whatever dipToPx returns for 250.
     */
    private fun initSize(vo: ModuleVo) {
        vo.coverImageHeight = AppUtils.dipToPx(mActivity, vo.coverImageHeight)
        vo.coverImageWidth = AppUtils.dipToPx(mActivity, vo.coverImageWidth)
        vo.coverImageMarginLeft = AppUtils.dipToPx(mActivity, vo.coverImageMarginLeft)
        vo.coverImageMarginRight = AppUtils.dipToPx(mActivity, vo.coverImageMarginRight)
        vo.coverImageMarginBottom = AppUtils.dipToPx(mActivity, vo.coverImageMarginBottom)
    }

    override fun onCreateView(group: ViewGroup?): View? {
        // When com.google.gson.internal.e_2.H().R(mActivity) is true, the _rtl variant of the
        // module layout is inflated; the same check later picks the card layout and the chevron
        // icon.
        val layoutRes = if (com.google.gson.internal.e_2.H().R(mActivity)) R.layout.explore_module_horizontallist_rtl else R.layout.explore_module_horizontallist
        // A null group, a missing activity, no initData call or a parsed item list that is empty
        // all lead to the null return at the end.
        if (group != null &&
            baseVo?.itemList?.isNotEmpty() == true &&
            mActivity != null
        ) {
            baseVo?.let {
                val view = com.google.android.material.datepicker.e_2.a(group, layoutRes, group, false)
                // Logs the module as shown every time a view is built, not once per data load.
                EventLogger.logModuleShow(it.moduleId)
                ExploreViewUtils.bindModuleViews(view, it.moduleNameStyle, it.moduleContentStyle)
                // Must run before the adapter binds its first card, since the adapter's size
                // fields are read lazily on first bind and keep that value.
                initSize(it)

                val mainRecyclerView = view.findViewById<RecyclerView>(R.id.explore_recycler)
                // rownum is at least 1 after ModuleVo.init, so the span count is never zero.
                val layoutManager = GridLayoutManager(mActivity, it.rownum)
                layoutManager.z1(RecyclerView.HORIZONTAL)
                mainRecyclerView.layoutManager = layoutManager

                // The card layout follows the same e_2 check as the module layout, and the
                // adapter's data is the module's itemList.
                val horizontalListWithSublistAdapter = HorizontalListWithSublistAdapter(
                    it,
                    if (com.google.gson.internal.e_2.H().R(mActivity))
                        R.layout.explore_module_horizontallist_with_sublist_item_rtl
                    else
                        R.layout.explore_module_horizontallist_with_sublist_item, it.itemList
                )
                mainRecyclerView.adapter = horizontalListWithSublistAdapter
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // marginBottom is stored in dp and converted only here.
                lp.bottomMargin = AppUtils.dipToPx(mActivity, it.marginBottom)
                mainRecyclerView.layoutParams = lp
                mainRecyclerView.i(ExploreScrollListener(mActivity, it.moduleId))

                // The default config's cardPadding becomes the decoration's left inset for the
                // first rownum positions.
                val cardPadding = WorkoutDataManager.getDefaultConfig().cardPadding
                mainRecyclerView.addItemDecoration(
                    GridSpacingItemDecoration(it.rownum, AppUtils.dipToPx(mActivity, it.rowMargin)
                        , AppUtils.dipToPx(mActivity, cardPadding)), -1)
                return view
            }
        }
        return null
    }

    override fun initData(baseVo: ModuleVo) {
        this.baseVo = baseVo
    }

    override fun getModuleType(): Int = 18

    /**
     * Insets items by position: with spanCount 2, position 0 gets only leftMargin, position 1 gets
     * top=spacing and leftMargin, and position 3 gets only top=spacing.
     */
    inner class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val leftMargin: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            try {
                val position = parent.N(view) // item position
                if (position % spanCount > 0) {
                    outRect.top = spacing // item top
                }
                if (position < spanCount) { // first column
                    outRect.left = leftMargin
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Parsed settings for one module, filled by init. The coverImage fields hold dp after parsing
     * and the converted values after initSize.
     */
    class ModuleVo: BaseModuleVo<Any>() {
        val itemList: MutableList<ItemVo> = mutableListOf()
        var coverImageHeight: Int = ModuleVo.COVERIMAGE_HEIGHT_DEFAULT
        var coverImageWidth: Int = ModuleVo.COVERIMAGE_WIDTH_DEFAULT
        var coverImageMarginLeft = ModuleVo.COVERIMAGE_LEFTMARGIN_DEFAULT
        var coverImageMarginRight = ModuleVo.COVERIMAGE_RIGHTMARGIN_DEFAULT
        var coverImageMarginBottom = ModuleVo.COVERIMAGE_BOTTOMMARGIN_DEFAULT
        /**
         * Set from submodname_position, default 1.
         */
        var textInCoverImage: Int = 1
        var marginBottom = 0
        /**
         * Number of grid spans. It is kept at 1 or more because init maps zero and negative values
         * to 1.
         */
        var rownum: Int = 1
        var rowMargin: Int = 0
        var moduleNameStyle: ExploreTextItem? = null
        var moduleContentStyle: ExploreTextItem? = null
        var moduleId = 0

        companion object {
            const val COVERIMAGE_WIDTH_DEFAULT = 250
            const val COVERIMAGE_HEIGHT_DEFAULT = 100
            const val COVERIMAGE_LEFTMARGIN_DEFAULT = 0
            const val COVERIMAGE_RIGHTMARGIN_DEFAULT = 16
            const val COVERIMAGE_BOTTOMMARGIN_DEFAULT = 20
        }

        /**
         * Returns false when obj is null, when data has no childs, or when any JSON read throws;
         * org.json's getJSONObject and getJSONArray throw on missing keys, so a required key that
         * is absent ends in the catch. Items added before an exception stay in itemList even
         * though false is returned.
         */
        override fun init(moduleId: Int, obj: JSONObject?, module: ModuleData?, data: Any?): Boolean {
            if (null == obj) {
                return false
            }

            try {
                this.moduleId = moduleId
                val dataObj = obj.getJSONObject("data")
                if (dataObj.has("modname")) {
                    val modname = dataObj.getJSONObject("modname")
                    moduleNameStyle = ExploreTextItem(modname)
                }
                if (dataObj.has("modcontent")) {
                    val modcontent = dataObj.getJSONObject("modcontent")
                    moduleContentStyle = ExploreTextItem(modcontent)
                }

                // marginBottom, rownum, rowmargin, submodname_position and style are read from the
                // top-level obj, not from its data object.
                marginBottom = ExploreViewUtils.getMarginBottom(obj)

                if (obj.has("rownum")) {
                    // A non-numeric value makes optInt return 1, and 0 or -3 are reset to 1 below.
                    rownum = obj.optInt("rownum", 1)
                    if (rownum <= 0) {
                        rownum = 1
                    }
                }

                if (obj.has("rowmargin")) {
                    rowMargin = obj.optInt("rowmargin", 0)
                }

                if (obj.has("submodname_position")) {
                    textInCoverImage = obj.optInt("submodname_position", 1)
                }

                // Only card height, width and left and right margins come from style;
                // coverImageMarginBottom always keeps its default of 20 dp.
                if (obj.has("style")) {
                    val coverImageStyle = obj.getJSONObject("style")
                    if (coverImageStyle.has("cardheight")) {
                        coverImageHeight = coverImageStyle.optInt("cardheight", COVERIMAGE_HEIGHT_DEFAULT)
                    }
                    if (coverImageStyle.has("cardwidth")) {
                        coverImageWidth = coverImageStyle.optInt("cardwidth", COVERIMAGE_WIDTH_DEFAULT)
                    }
                    if (coverImageStyle.has("marginleft")) {
                        coverImageMarginLeft = coverImageStyle.optInt("marginleft", COVERIMAGE_LEFTMARGIN_DEFAULT)
                    }
                    if (coverImageStyle.has("marginright")) {
                        coverImageMarginRight = coverImageStyle.optInt("marginright", COVERIMAGE_RIGHTMARGIN_DEFAULT)
                    }
                }

                //data
                if (!dataObj.has("childs")) {
                    return false
                }
                // childs.datavalue is the array of cards; if either key is missing, the exception
                // ends parsing with false.
                var itemObj = dataObj.getJSONObject("childs")
                val itemArr = itemObj.getJSONArray("datavalue")
                val length = itemArr.length()
                for (i in 0 until length) {
                    itemObj = itemArr.getJSONObject(i)
                    if (itemObj != null) {
                        val itemDataObj = itemObj.getJSONObject("data")
                        if (itemDataObj != null) {
                            val item = ItemVo()

                            // name is required, so a card without it throws and fails the whole
                            // module.
                            var nameObj = itemDataObj.getJSONObject("name")
                            item.nameStyle = ExploreTextItem(nameObj)

                            if (itemDataObj.has("shortcontent")) {
                                nameObj = itemDataObj.getJSONObject("shortcontent")
                                item.shortContentStyle = ExploreTextItem(nameObj)
                            }

                            if (itemDataObj.has("coverimg")) {
                                val galleryObj = itemDataObj.getJSONObject("coverimg")
                                item.coverStyle = ExploreCoverItem(galleryObj)
                            }

                            if (itemDataObj.has("smallicon")) {
                                val smallIconObj = itemDataObj.getJSONObject("smallicon")
                                item.iconStyle = ExploreIconItem(smallIconObj)
                            }

                            if (itemDataObj.has("link")) {
                                val linkObj = itemDataObj.getJSONObject("link")
                                item.moreLinkStyle = linkObj?.let { WorkoutDataManager.fromJson(it) }
                            }

                            if (itemObj.has("clickevent")) {
                                item.clickEvent = null
                            }

                            // shownodes.datavalue must equal 1 for this card's sublist to be
                            // parsed; optInt gives 0 when the value is missing.
                            if (itemDataObj.has("shownodes")) {
                                val showDataObj = itemDataObj.getJSONObject("shownodes")
                                item.showSubList = showDataObj.optInt("datavalue")
                            }

                            // The card's style sits on the array entry itself, next to data, and
                            // cardheight here sets the sub-entry icon size, not the card height.
                            if (itemObj.has("style")) {
                                val itemStyleObj = itemObj.getJSONObject("style")
                                if (itemStyleObj.has("cardheight")) {
                                    item.nodeIconSize = itemStyleObj.optInt("cardheight", 35)
                                }
                            }

                            // Example: showSubList 1 without childs leaves nodeList empty, and the
                            // adapter then hides the sublist area.
                            if (item.showSubList == 1 && itemDataObj.has("childs")) {
                                item.nodeList.addAll(getNodeList(itemDataObj.getJSONObject("childs"), module))
                            }

                            itemList.add(item)
                        }
                    }
                }
                // True even when datavalue is an empty array; onCreateView then returns null
                // because itemList is empty.
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * Parses childs.datavalue entries into NodeVo objects. A null nodesObj gives an empty
         * list, while a missing datavalue or name throws into init's catch.
         */
        private fun getNodeList(nodesObj: JSONObject?, module: ModuleData?): List<NodeVo> {
            val nodeList: MutableList<NodeVo> = mutableListOf()
            if (nodesObj != null) {
                val nodeArr = nodesObj.getJSONArray("datavalue")
                val nodeLength = nodeArr.length()
                for (i in 0 until nodeLength) {
                    val subItem = nodeArr.getJSONObject(i)
                    if (subItem != null) {
                        val subItemDataObj = subItem.getJSONObject("data")
                        if (subItemDataObj != null) {
                            val item = NodeVo()

                            var nameObj = subItemDataObj.getJSONObject("name")
                            item.nameStyle = ExploreTextItem(nameObj)

                            if (subItemDataObj.has("shortcontent")) {
                                nameObj = subItemDataObj.getJSONObject("shortcontent")
                                item.shortContentStyle = ExploreTextItem(nameObj)
                            }

                            if (subItemDataObj.has("coverimg")) {
                                val galleryObj = subItemDataObj.getJSONObject("coverimg")
                                item.thumbnailStyle = ExploreCoverItem(galleryObj)
                            }

                            if (subItem.has("clickevent")) {
                                item.clickEvent = null
                            }
                            nodeList.add(item)
                        }
                    }
                }
            }
            return nodeList
        }

        override fun getModuleType(): Int {
            return HorizontalListWithSublistModule.TYPE
        }
    }

    /**
     * One card: cover image, texts, optional "more" link text and the sub-entries shown beneath
     * it.
     */
    class ItemVo {
        var coverStyle: ExploreCoverItem? = null
        var nameStyle: ExploreTextItem? = null
        var shortContentStyle: ExploreTextItem? = null
        var moreLinkStyle: ExploreTextItem? = null
        var iconStyle: ExploreIconItem? = null
        var showSubList: Int = 0
        val nodeList: MutableList<NodeVo> = mutableListOf()
        /**
         * Passed unconverted to ExploreSubListView.setIconSize; 35 unless the card style gives
         * cardheight.
         */
        var nodeIconSize = 35

        var clickEvent: ClickEvent? = null
    }

    /**
     * One sub-entry under a card: thumbnail, title and short text.
     */
    class NodeVo {
        var thumbnailStyle: ExploreCoverItem? = null
        var nameStyle: ExploreTextItem? = null
        var shortContentStyle: ExploreTextItem? = null

        var clickEvent: ClickEvent? = null
    }

    /**
     * Binds each ItemVo into a card whose size comes from the shared ModuleVo.
     */
    class HorizontalListWithSublistAdapter(val baseVo: ModuleVo, layoutResId: Int, data: List<ItemVo>) :
        BaseQuickAdapter<ItemVo, BaseViewHolder>(layoutResId, data) {

        protected fun onBannerClick(clickEvent: ClickEvent?, position: Int){

        }

        /**
         * With defaults converted at a density of 2, this is 500 + 0 + 32 = 532, so the card spans
         * the image plus both side margins.
         */
        private val itemWidthDelegate = lazy { baseVo.coverImageWidth + baseVo.coverImageMarginLeft + baseVo.coverImageMarginRight }
        private val coverImageHeightDelegate = lazy { baseVo.coverImageHeight }
        private val coverImageWidthDelegate = lazy { baseVo.coverImageWidth }
        private val coverImageMarginLeftDelegate = lazy { baseVo.coverImageMarginLeft }
        private val coverImageMarginRightDelegate = lazy { baseVo.coverImageMarginRight }
        private val coverImageMarginBottomDelegate = lazy { baseVo.coverImageMarginBottom }

        private val itemWidth by itemWidthDelegate
        private val coverImageHeight by coverImageHeightDelegate
        private val coverImageWidth by coverImageWidthDelegate
        private val coverImageMarginLeft by coverImageMarginLeftDelegate
        private val coverImageMarginRight by coverImageMarginRightDelegate
        private val coverImageMarginBottom by coverImageMarginBottomDelegate

        /**
         * Runs for every bind, including rebinds of recycled holders, so every view state it
         * touches is set on both branches or reset.
         */
        override fun convert(helper: BaseViewHolder, item: ItemVo) {
            val coverView = helper.getView<CoverView>(R.id.explore_banner)
            val nameView = helper.getView<TextView>(R.id.explore_name_tv)
            val textContainer = helper.getView<LinearLayout>(R.id.explore_text_ll)
            val shortNameView = helper.getView<TextView>(R.id.explore_shortcontent_tv)
            val nodeContainer = helper.getView<LinearLayout>(R.id.sub_list_container)
            val showAllButton = helper.getView<FrameLayout>(R.id.fl_show_all)
            val sbBtn = helper.getView<TextView>(R.id.tv_show_all)

            // New params each bind, so a changed bottomMargin for one card never leaks into
            // another.
            val imgLp = LinearLayout.LayoutParams(coverImageWidth, coverImageHeight)
            imgLp.leftMargin = coverImageMarginLeft
            imgLp.rightMargin = coverImageMarginRight
            imgLp.bottomMargin = coverImageMarginBottom

            val itemView = helper.itemView
            itemView.layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

            val moduleId = baseVo.moduleId
            val position = helper.layoutPosition
            // Fires on every bind with the current layout position, so scrolling back to a card
            // logs it again.
            EventLogger.logContentShow(
                moduleId,
                position,
                -1L,
                -1L
            )

            // Cards without the sublist flag swap the bottom margin for the elevation dimension. A
            // flagged card with no nodes keeps coverImageMarginBottom.
            if (item.showSubList != 1) {
                imgLp.bottomMargin =
                    mContext.resources.getDimension(R.dimen.explore_view_elevation).toInt()
            }

            coverView.layoutParams = imgLp

            item.nameStyle?.bindText(nameView)

            // The text container must sit in a FrameLayout, or this cast throws.
            val layoutParams = textContainer.layoutParams as FrameLayout.LayoutParams
            // When the e_2 check is true, the style's marginLeft sets rightMargin and marginRight
            // sets leftMargin; otherwise they map straight across. A missing nameStyle gives 15 dp
            // on both sides, and a value of 0 or less leaves that side as the layout set it.
            if (com.google.gson.internal.e_2.H().R(mContext)) {
                val nameMarginRight = item.nameStyle?.marginLeft ?: 15
                val nameMarginLight = item.nameStyle?.marginRight ?: 15
                if (nameMarginRight > 0) {
                    layoutParams.rightMargin = AppUtils.dipToPx(mContext, nameMarginRight)
                }
                if (nameMarginLight > 0) {
                    layoutParams.leftMargin = AppUtils.dipToPx(mContext, nameMarginLight)
                }
            } else {
                val nameMarginLeft = item.nameStyle?.marginRight ?: 15
                val nameMarginRight = item.nameStyle?.marginLeft ?: 15
                if (nameMarginRight > 0) {
                    layoutParams.leftMargin = AppUtils.dipToPx(mContext, nameMarginRight)
                }
                if (nameMarginLeft > 0) {
                    layoutParams.rightMargin = AppUtils.dipToPx(mContext, nameMarginLeft)
                }
            }

            item.shortContentStyle?.bindText(shortNameView)
            item.coverStyle?.bindCover(coverView)

            coverView.setOnClickListener {
                onBannerClick(null, helper.layoutPosition)
            }

            // The GONE then VISIBLE pair leaves the container visible.
            if (item.nodeList.isNotEmpty()) {
                nodeContainer.visibility = View.GONE
                nodeContainer.visibility = View.VISIBLE
                showAllButton.visibility = View.VISIBLE
                // Holders are recycled, so the sub-entry views of a previously bound card are
                // cleared before new ones are added.
                nodeContainer.removeAllViews()

                // The same params object, with the card's left and right margins, is given to both
                // the node container and the show-all button, so both line up under the cover
                // image.
                val lp = nodeContainer.layoutParams as LinearLayout.LayoutParams
                lp.rightMargin = coverImageMarginRight
                lp.leftMargin = coverImageMarginLeft
                nodeContainer.layoutParams = lp
                showAllButton.layoutParams = lp

                // The chevron drawable follows the same e_2 check as the layouts, and the button
                // text comes from the card's link style.
                if (com.google.gson.internal.e_2.H().R(mContext)) {
                    item.moreLinkStyle?.bindFormattedText(
                        sbBtn,
                        R.drawable.explore_ic_chevron_left_blue,
                        ""
                    )
                } else {
                    item.moreLinkStyle?.bindFormattedText(
                        sbBtn,
                        R.drawable.explore_ic_chevron_right_blue,
                        ""
                    )
                }

                sbBtn.setOnClickListener {
                    onBannerClick(null, helper.layoutPosition)
                }

                // One ExploreSubListView per node, in nodeList order; idx is the node's index
                // within this card, not the card's position.
                item.nodeList.forEachIndexed { idx, node ->
                    val circleEntity = node.thumbnailStyle
                    val nameEntity = node.nameStyle
                    val nameShortEntity = node.shortContentStyle

                    val sub = ExploreSubListView(
                        mContext,
                    )
                    // A node whose name failed to parse never reaches this list, since getNodeList
                    // requires name.
                    nameEntity!!.bindText(sub.titleView)
                    nameShortEntity?.bindText(sub.shortContentView)
                    circleEntity?.bindCover(sub.iconView)
                    sub.setIconSize(item.nodeIconSize)

                    // The content key is built from the module id and the node index.
                    sub.setOnClickListener {
                        EventLogger.buildContentKey(
                            baseVo.moduleId,
                            idx,
                            -1L,
                            -1L
                        )
                    }
                    nodeContainer.addView(sub)
                }
            } else {
                // Clears and hides both the sublist and the show-all button so a recycled holder
                // shows nothing from an earlier card.
                nodeContainer.removeAllViews()
                nodeContainer.visibility = View.GONE
                showAllButton.visibility = View.GONE
            }
        }
    }
}
