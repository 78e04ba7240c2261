/*
 * Shows four body parts, chosen by gender, as rows in a RecyclerView during the new-user guide.
 * initView fills the parts list through loadParts. It then attaches a lazily created
 * BodyPartAdapter that was given that list, plus an item click listener. Each row's style follows
 * its part's selected flag, so a row restyles after its flag changes and the adapter is notified.
 * The partData object starts with an empty list; savePartData logs its part list and then writes
 * it to UserDataStore.
 */
package coach.leap.fitness.home.workout.training.ui.fragment;

import base.support.user.info.utils.UserInfoUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.model.UserPartData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.home.core.base.common.main.ViewIds;
import app.home.core.base.common.main.data.UserDataStore;
import app.home.core.base.common.main.ui.guide.BodyPart;
import app.home.core.base.common.main.ui.guide.Guide3AdapterInitializer;
import app.home.core.base.common.main.ui.guide.Guide3ItemClickListener;

import common.fitness.user.guide.data.GuideDefaults;
import common.tools.kotlin.ext.KotlinSupport;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import s.a.b_2;

public final class Guide3Fragment extends NewUserGuideBaseFragment {

    /**
     * getAdapter casts this lazy value to BodyPartAdapter, so the initializer must produce that
     * type or the cast throws.
     */
    public final Lazy adapter = KotlinSupport.lazy(new Guide3AdapterInitializer(this));

    /**
     * Handed to BodyPartAdapter as its row data, and loadParts clears and refills it in place
     * rather than assigning a new list.
     */
    public List<BodyPart> parts = new ArrayList();
    public final UserPartData partData = new UserPartData(new ArrayList());

    /**
     * Returns the field itself, so a caller's changes affect the same list the fragment reads;
     * partDataOf below works the same way for partData.
     */
    public static final List partsOf(Guide3Fragment fragment) {
        return fragment.parts;
    }

    public static final UserPartData partDataOf(Guide3Fragment fragment) {
        return fragment.partData;
    }

    public final BodyPartAdapter getAdapter() {
        return (BodyPartAdapter) this.adapter.getValue();
    }

    @Override
    public int getLayout() {
        return R.layout.layout_guide_3;
    }

    @Override
    public void initView() {
        // Runs before the adapter is attached, so the rows are already present at the first bind.
        loadParts();
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(ViewIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView recyclerView2 = (RecyclerView) getView().findViewById(ViewIds.recycler_view);
        recyclerView2.setAdapter(getAdapter());
        getAdapter().setOnItemClickListener(new Guide3ItemClickListener(this));
    }

    /**
     * Each call leaves exactly four parts, all unselected. The clear keeps a second call from
     * growing the list to eight, and it also drops any selection made earlier.
     */
    public final void loadParts() {
        this.parts.clear();
        List<BodyPart> list = this.parts;
        // Male and female users get different body part sets
        if (UserInfoUtils.isMale(GuideDefaults.gender)) {
            String string = getString(R.string.arm);
            list.add(new BodyPart(1, R.drawable.icon_gd_part_m_arm, string, false));
            String string2 = getString(R.string.chest);
            list.add(new BodyPart(4, R.drawable.icon_gd_part_m_chest, string2, false));
            String string3 = getString(R.string.abs);
            list.add(new BodyPart(5, R.drawable.icon_gd_part_m_abs, string3, false));
            String string4 = getString(R.string.leg);
            list.add(new BodyPart(3, R.drawable.icon_gd_part_m_leg, string4, false));
        } else {
            String string5 = getString(R.string.arm);
            list.add(new BodyPart(1, R.drawable.icon_gd_part_f_arm, string5, false));
            String string6 = getString(R.string.core);
            list.add(new BodyPart(5, R.drawable.icon_gd_part_f_core, string6, false));
            String string7 = getString(R.string.butt);
            list.add(new BodyPart(2, R.drawable.icon_gd_part_f_butt, string7, false));
            String string8 = getString(R.string.leg);
            list.add(new BodyPart(3, R.drawable.icon_gd_part_f_leg, string8, false));
        }
        setFinished(true);
    }

    /**
     * loadParts resets every selected flag to false, and the notify then redraws all rows. If
     * loadParts throws part way, for example from getString while the fragment is detached, the
     * exception is printed and the list may stay cleared or partly filled.
     */
    public final void refreshParts() {
        try {
            loadParts();
            getAdapter().notifyDataSetChanged();
            setFinished(true);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final void savePartData() {
        // The part list is appended in its string form, so the log line shows its contents after
        // the marker.
        String message = new StringBuilder("--saved--").append(this.partData.getPartList()).toString();
        Object[] objArr = new Object[0];
        b_2.c.b(message, objArr);
        UserDataStore.INSTANCE.saveUserPartData(this.partData);
    }

    public final class BodyPartAdapter extends BaseQuickAdapter<BodyPart, BaseViewHolder> {

        public BodyPartAdapter() {
            super(R.layout.item_guide_3, Guide3Fragment.this.parts);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, BodyPart part) {
            // A null part binds nothing, so the holder keeps whatever it showed before.
            if (part != null) {
                baseViewHolder.setImageResource(R.id.iv_img, part.imageRes);
                baseViewHolder.setText(R.id.tv_name, part.name);
                // Selected rows get the solid white background, dark text and true for the check
                // icon's setGone call; the return skips the unselected styling below, which uses
                // the white20 background, white text and false.
                if (part.selected) {
                    baseViewHolder.setBackgroundRes(R.id.view_bg, R.drawable.bg_round_solid_white_r_18);
                    baseViewHolder.setTextColor(R.id.tv_name, ContextCompat.getColor(this.mContext, R.color.black_171A22));
                    baseViewHolder.setGone(R.id.iv_check, true);
                    return;
                }
                baseViewHolder.setBackgroundRes(R.id.view_bg, R.drawable.bg_round_solid_white20_r_18);
                baseViewHolder.setTextColor(R.id.tv_name, ContextCompat.getColor(this.mContext, R.color.white));
                baseViewHolder.setGone(R.id.iv_check, false);
            }
        }
    }
}
