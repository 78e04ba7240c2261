/*
 * Builds a search screen whose behaviour comes from a SearchConfig, which is created by reflection
 * from a class passed in the launching intent. Without a config the screen closes at once.
 * onCreate restyles the SearchView's internal views and wires a query listener and a close
 * listener. It then sets up two vertical lists, GroupAdapter for titled groups of tag chips and
 * TitleAdapter for result titles, and starts a SearchResultTask on a new thread with the two
 * workout maps from the intent. The cancel text and the back key both leave through quitSearch,
 * which logs the current search text before finishing.
 */
package com.cylalor.explore.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import coach.leap.fitness.home.workout.training.R;

import com.google.gson.internal.e_2;
import com.nex3z.flowlayout.FlowLayout;

import base.BaseActivity;

import app.content.LocaleContentCache;
import app.explore.EventLogger;
import helper.FontCache;
import app.explore.HandlerHolder;
import app.explore.SearchResultTask;
import app.search.SearchCloseListener;

import config.SearchConfig;
import config.TagClickListener;
import model.SearchGroup;
import model.SearchTag;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DisSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Visible after switchResultView(true); holds the tag groups.
     */
    public RecyclerView groupRecycler;
    /**
     * Visible after switchResultView(false); holds the result titles.
     */
    public RecyclerView listRecycler;
    public GroupAdapter groupAdapter;
    public TitleAdapter titleAdapter;
    public TextView noResultView;
    public TextView cancelView;
    public SearchView searchView;
    /**
     * Stays null until onCreate builds it from the intent; if it is still null there, the activity
     * finishes.
     */
    public SearchConfig searchConfig = null;
    /**
     * Passed to SearchResultTask together with a SearchLoaderCallback; the task runs on a new
     * thread started in onCreate.
     */
    public HandlerHolder searchLoader = new HandlerHolder();

    /**
     * Read by quitSearch for the quit event; an empty value skips that event.
     */
    public String searchText = "";

    /**
     * Renders each group as a title plus a FlowLayout of tag chips; the groups list is filled from
     * outside, and each bind rebuilds the chips from scratch.
     */
    public static class GroupAdapter extends RecyclerView.Adapter {
        public SearchConfig searchConfig;
        public List<SearchGroup> groups = new ArrayList<>();

        public GroupAdapter(SearchConfig config) {
            this.searchConfig = config;
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates GroupViewHolder.
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            SearchGroup group = groups.get(position);
            if (group != null) {
                groupHolder.titleView.setText(group.title);
                if (group.tags != null) {
                    // Holders are recycled, so chips left from a previously bound group are
                    // cleared before this group's chips are added.
                    groupHolder.tagFlow.removeAllViews();
                    for (SearchTag tag : group.tags) {
                        // A tag is skipped when there is no config, since its click listener needs
                        // one, or when the tag is null or not valid.
                        if (searchConfig != null && tag != null && tag.isValid()) {
                            ViewGroup flowLayout = groupHolder.tagFlow;
                            Context context = groupHolder.itemView.getContext();
                            // Clickable chip: a centered label inside a ripple container
                            LinearLayout tagLayout = new LinearLayout(context);
                            tagLayout.setBackgroundResource(R.drawable.explore_search_flow_item_bg_ripple);
                            tagLayout.setGravity(Gravity.CENTER);
                            // The height wraps its content; the final row height comes from the
                            // FlowLayout and the ripple container.
                            tagLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            TextView tagView = new TextView(context);
                            tagView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            tagView.setGravity(Gravity.CENTER);
                            tagView.setBackgroundResource(R.drawable.explore_search_flow_item_bg);
                            // The label uses the same color as the search text.
                            tagView.setTextColor(context.getResources().getColor(R.color.explore_search_edittext));
                            tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_16));
                            FontCache fontCache;
                            // FontCache is a lazily created shared instance; the class lock stops
                            // concurrent callers from each creating their own instance.
                            synchronized (FontCache.class) {
                                if (FontCache.instance == null) {
                                    FontCache.instance = new FontCache(0);
                                }
                                fontCache = FontCache.instance;
                            }
                            // The typeface is loaded from the system font file once and cached. If
                            // loading throws, Typeface.DEFAULT is cached instead, so later binds
                            // do not retry the file.
                            if (fontCache.typeface == null) {
                                try {
                                    fontCache.typeface = Typeface.createFromFile("/system/fonts/Roboto-Regular.ttf");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    fontCache.typeface = Typeface.DEFAULT;
                                }
                            }
                            tagView.setTypeface((Typeface) fontCache.typeface);
                            tagView.setPadding(0, 0, 0, 0);
                            if (tag.isValid()) {
                                tagView.setText(tag.entry.name);
                            }
                            tagLayout.addView(tagView);
                            // Each chip gets its own listener carrying the config, the tag and the
                            // context, so a click acts on that one tag.
                            tagLayout.setOnClickListener(new TagClickListener(searchConfig, tag, context));
                            flowLayout.addView(tagLayout);
                        }
                    }
                }
            }
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_search_group_item, parent, false));
        }

        public class GroupViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public FlowLayout tagFlow;

            public GroupViewHolder(@NonNull View itemView) {
                super(itemView);
                this.titleView = (TextView) itemView.findViewById(R.id.title_tv);
                this.tagFlow = (FlowLayout) itemView.findViewById(R.id.flow_layout);
                // Chips are aligned right when the e_2.H().R check on the item's context returns
                // true, and left otherwise.
                this.tagFlow.setGravity(e_2.H().R(itemView.getContext()) ? Gravity.RIGHT : Gravity.LEFT);
            }
        }
    }

    /**
     * Shows one clickable title row per SearchItem; searchText is kept here so that click
     * listeners can read it when they fire.
     */
    public static class TitleAdapter extends RecyclerView.Adapter {
        public SearchConfig searchConfig;
        public List<SearchConfig.SearchItem> items = new ArrayList<>();
        public String searchText = "";

        public TitleAdapter(SearchConfig config) {
            this.searchConfig = config;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            SearchConfig.SearchItem item = items.get(position);
            if (item != null) {
                titleViewHolder.titleView.setText(item.title);
                // The listener holds the adapter rather than copies of its fields, so it reads
                // searchConfig and searchText when clicked, not when bound.
                titleViewHolder.itemView.setOnClickListener(new ResultClickListener(this, item));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_search_value_item, parent, false));
        }

        public class TitleViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TitleViewHolder(@NonNull View itemView) {
                super(itemView);
                this.titleView = (TextView) itemView.findViewById(R.id.title_tv);
            }
        }
    }

    /**
     * true shows the group list and hides the title list, and false does the reverse. INVISIBLE
     * keeps the hidden list's layout space, and noResultView is left unchanged.
     */
    public final void switchResultView(boolean hasResult) {
        if (hasResult) {
            groupRecycler.setVisibility(View.VISIBLE);
            listRecycler.setVisibility(View.INVISIBLE);
        } else {
            groupRecycler.setVisibility(View.INVISIBLE);
            listRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Always ends up with the unmodified base context.
        try {
            throw null;
        }catch (Exception e){
            e.printStackTrace();
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.explore_activity_dis_search);
        if (getIntent() == null) {
           quitSearch();
           return;
        }
        // Both maps are passed unchanged to SearchResultTask; each is null if its extra is absent.
        Map workoutData  = (Map) getIntent().getSerializableExtra("intent_workoutdata");
        Map workoutListData  = (Map) getIntent().getSerializableExtra("intent_workoutlistdata");
        // This may be null when the extra is missing; quitSearch treats null as empty.
        searchText = getIntent().getStringExtra("intent_searchtext");
        if (searchConfig == null) {
            // The extra carries a class, not an instance. The class needs a public constructor
            // taking DisSearchActivity, and the new instance receives this activity.
            Class<? extends SearchConfig> searchConfigClass = (Class<? extends SearchConfig>) getIntent().getSerializableExtra("intent_config");
            if (searchConfigClass != null) {
                try {
                    Constructor<? extends SearchConfig> searchConfigConstructor = searchConfigClass.getConstructor(DisSearchActivity.class);
                    Object searchObject = searchConfigConstructor.newInstance(this);
                    if (searchObject instanceof SearchConfig) {
                        this.searchConfig = (SearchConfig) searchObject;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (searchConfig == null) {
            quitSearch();
            return;
        }
        // This event is logged only once a config exists, that is, when the screen actually opens.
        EventLogger.logEvent("explore_search_show", "");
        this.searchView = (SearchView)findViewById(R.id.search_view);
        this.cancelView = (TextView)findViewById(R.id.cancel_tv);
        this.groupRecycler = (RecyclerView)findViewById(R.id.group_rv);
        this.listRecycler = (RecyclerView)findViewById(R.id.list_rv);
        this.noResultView = (TextView)findViewById(R.id.no_search_result_tv);
        try {
            // Status bar styling is best effort; a failure here skips only this styling.
            Window win = getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(getResources().getColor(R.color.explore_statusbar_search_color));
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }catch (Exception e){
            e.printStackTrace();
        }
        EditText searchEditText = null;
        // The SearchView's internal views are looked up by id and restyled inside one try, so the
        // first failure skips every later styling step. searchEditText keeps whatever the lookup
        // returned, possibly null, and is still passed to QueryTextListener.
        try {
            searchEditText = (EditText) searchView.findViewById(com.cylalor.workouthelper.vo.R.id.search_src_text);
            searchEditText.setTextColor(getResources().getColor(R.color.explore_search_edittext));
            searchEditText.setHintTextColor(getResources().getColor(R.color.explore_search_edittext_hiit));
            try {
                // The cursor drawable is set through TextView's private mCursorDrawableRes field.
                // This step has its own try, so a missing field does not stop the rest of the
                // styling.
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(searchEditText,R.drawable.explore_search_cursor);
            }catch (Exception e){
                e.printStackTrace();
            }
            String localTag = LocaleContentCache.INSTANCE.currentLocaleTag(this);
            // French gets sp_15 and every other locale gets sp_17. The match is exact, so a tag
            // such as "fr-CA" gets sp_17.
            if (TextUtils.equals(localTag, "fr")) {
                searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.sp_15));
            } else {
                searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.sp_17));
            }
            Typeface ty = Typeface.defaultFromStyle(Typeface.NORMAL);
            searchEditText.setTypeface(ty);

            // When the e_2.H().R check returns true, the text field is mirrored horizontally with
            // scaleX -1.
            if(e_2.H().R(this)){
                searchEditText.setScaleX(-1);
            }

            ImageView close = (ImageView) searchView.findViewById(com.cylalor.workouthelper.vo.R.id.search_close_btn);
            close.setImageResource(R.drawable.explore_ic_search_delete);

            ImageView searchMagIcon = (ImageView)searchView.findViewById(com.cylalor.workouthelper.vo.R.id.search_mag_icon);
            LinearLayout.LayoutParams searchMagIconParam = (LinearLayout.LayoutParams) searchMagIcon.getLayoutParams();
            // Removes the magnifier icon's left margin inside the SearchView's LinearLayout row.
            searchMagIconParam.leftMargin = 0;
            searchMagIcon.setLayoutParams(searchMagIconParam);

            View searchPlate = searchView.findViewById(com.cylalor.workouthelper.vo.R.id.search_plate);
            searchPlate.setBackground(null);

            View submitArea = searchView.findViewById(com.cylalor.workouthelper.vo.R.id.submit_area);
            submitArea.setBackground(null);

        }catch (Exception e){
            e.printStackTrace();
        }
        // With iconified-by-default off, the field is shown expanded at once instead of collapsed
        // to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(getString(R.string.explore_search_workouts));
        int highlightColor = getResources().getColor(R.color.explore_search_result_item_select_text);
        searchView.setOnQueryTextListener(new QueryTextListener(this, searchEditText, highlightColor));
        // The close button is looked up again outside the styling try, so its listener is set even
        // if that styling failed early.
        View closeBtn = searchView.findViewById(com.cylalor.workouthelper.vo.R.id.search_close_btn);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new SearchCloseListener(this));
        }

        // Both adapters share the same config instance, which their click listeners use.
        groupAdapter = new GroupAdapter(searchConfig);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        groupRecycler.setLayoutManager(llm);
        groupRecycler.setAdapter(groupAdapter);
        titleAdapter = new TitleAdapter(searchConfig);
        LinearLayoutManager llm2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listRecycler.setLayoutManager(llm2);
        listRecycler.setAdapter(titleAdapter);
        // The screen starts with the group list visible and the title list hidden.
        switchResultView(true);
        cancelView.setOnClickListener(this);
        if (searchConfig != null) {
            // The task also receives this activity, so it holds a reference to the activity while
            // it runs.
            new Thread(new SearchResultTask(searchLoader, searchConfig, this, workoutData, workoutListData, new SearchLoaderCallback(this))).start();
        } else {
            quitSearch();
        }
    }

    /**
     * Both branches log the quit event only when searchText is non-empty and then finish. The
     * non-null branch also asserts the config with requireNonNull.
     */
    public final void quitSearch() {
        if (this.searchConfig == null) {
            if (!TextUtils.isEmpty(this.searchText)) {
                EventLogger.logEvent("explore_search_page_search_quit", this.searchText);
            }
            finish();
        } else {
            if (!TextUtils.isEmpty(this.searchText)) {
                EventLogger.logEvent("explore_search_page_search_quit", this.searchText);
            }
            Objects.requireNonNull(this.searchConfig);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with any other id are ignored.
        if(v.getId() == R.id.cancel_tv) {
            quitSearch();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key, so quitSearch's logging runs instead of the
            // default back handling; other keys go to the superclass.
            case KeyEvent.KEYCODE_BACK:
                quitSearch();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
