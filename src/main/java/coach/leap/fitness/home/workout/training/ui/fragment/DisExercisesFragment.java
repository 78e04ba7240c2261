package coach.leap.fitness.home.workout.training.ui.fragment;

import androidx.appcompat.ui.base.WorkoutSupportFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.ActionLoader;
import app.guide.ItemClickDispatcher;
import app.content.ExerciseVo;

import coach.leap.fitness.home.workout.training.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The Discover tab's third page: every exercise of the app's catalogue, one row each; a row opens
 * that exercise's instructions.
 */
public final class DisExercisesFragment extends WorkoutSupportFragment {
    /**
     * Cleared and refilled in place rather than replaced, so an adapter holding this list sees the
     * new rows after a notify.
     */
    public final List<ExerciseVo> exerciseList = new ArrayList<>();

    public static DisExercisesFragment newInstance() {
        return new DisExercisesFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_dis_exercises;
    }

    @Override
    public void initData() {
        exerciseList.clear();
        exerciseList.addAll(ActionLoader.getInstance().getAllExercises(requireActivity()).values());
    }

    @Override
    public void initView() {
        // getView() is non-null only once the fragment's view exists, so initView must not run
        // before that.
        RecyclerView recyclerView = getView().findViewById(R.id.recycler_view_exercises);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        BaseQuickAdapter<ExerciseVo, BaseViewHolder> adapter = new BaseQuickAdapter<ExerciseVo, BaseViewHolder>(R.layout.item_dis_exercise, exerciseList) {
            @Override
            protected void convert(BaseViewHolder helper, ExerciseVo item) {
                helper.setText(R.id.tv_exercise_name, item.name);
            }
        };
        // Kind 0 handles the row tap, opening that exercise's instructions.
        adapter.setOnItemClickListener(new ItemClickDispatcher(this, 0));
        recyclerView.setAdapter(adapter);
    }
}
