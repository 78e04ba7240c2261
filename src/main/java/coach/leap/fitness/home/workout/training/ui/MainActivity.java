package coach.leap.fitness.home.workout.training.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.ui.base.BaseMainActivity;
import androidx.appcompat.ui.base.BaseMainFragment;

import app.dispatch.DispatchTask;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.fragment.MainFragment;
import login.LoginManager2;
import login.LoginProvider;

/**
 * The main screen (launchMode singleTask): hosts MainFragment, whose four bottom tabs are Plan
 * (IndexFragment), Discover (DiscoverFragment), Daily (MyDailyFragment) and Me (SettingFragment).
 * Extras: "main_from_page" (where it was opened from), "page" (tab 0-3) and "child_page" (page inside
 * the Plan or Discover tab, -1 for their default). A second start reaches onNewIntent and switches
 * the tab. Once the first frame is posted, the toast a finishing screen left behind is shown.
 */
public class MainActivity extends BaseMainActivity implements BaseMainFragment.OnFragmentOperateListener {

    public static final String EXTRA_FROM_PAGE = "main_from_page";
    public static final String EXTRA_PAGE = "page";
    public static final String EXTRA_CHILD_PAGE = "child_page";

    /** Read (and ignored) by DispatchTask kind 1 before it runs AppGlobals.init. */
    public static int zero = 0;

    public static void launch(Context context, String fromPage, int page, int childPage) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_FROM_PAGE, fromPage);
        intent.putExtra(EXTRA_PAGE, page);
        intent.putExtra(EXTRA_CHILD_PAGE, childPage);
        // Starting from a service, receiver or application context requires NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The same as launch, under the name IapActivity and DisPlanFragment use. */
    public static void start(Context context, String fromPage, int page, int childPage) {
        launch(context, fromPage, page, childPage);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // After recreation the restored fragment is kept; loading it again would stack a second
        // MainFragment.
        if (savedInstanceState == null) {
            int page = getIntent().getIntExtra(EXTRA_PAGE, 0);
            int childPage = getIntent().getIntExtra(EXTRA_CHILD_PAGE, -1);
            loadRootFragment(R.id.fl_main_container, MainFragment.Companion.newInstance(page, childPage));
        }
        // Posting defers the task until the first frame; it is posted again on every new intent.
        getWindow().getDecorView().post(new DispatchTask(this, 1));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent lets later getIntent calls see the new extras rather than those of the first
        // launch.
        setIntent(intent);
        // Without EXTRA_PAGE the default 0 opens Plan; -1 leaves that tab on its default inner
        // page.
        showTab(intent.getIntExtra(EXTRA_PAGE, 0), intent.getIntExtra(EXTRA_CHILD_PAGE, -1));
        getWindow().getDecorView().post(new DispatchTask(this, 1));
    }

    /** Shows bottom tab page (0 plan, 1 discover, 2 daily, 3 me); childPage goes to Plan or Discover. */
    public void showTab(int page, int childPage) {
        MainFragment mainFragment = findFragment(MainFragment.class);
        // Before the fragment is loaded there is no tab to switch to, so the request is dropped.
        if (mainFragment == null) {
            return;
        }
        switch (page) {
            case 1:
                mainFragment.showDiscoverTab(childPage);
                break;
            case 2:
                mainFragment.showDailyTab();
                break;
            case 3:
                mainFragment.showMineTab();
                break;
            // Any page other than 1 to 3, including 0 and values out of range, shows Plan.
            default:
                mainFragment.showIndexTab(childPage);
                break;
        }
    }

    /** The sign-in screen's answer (request 30001) goes to the provider that started it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the provider that is signing in right now gets the result; with none, the result is
        // ignored.
        LoginProvider provider = LoginManager2.INSTANCE.getCurrentProvider();
        if (provider != null) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void checkedNavItem(int itemId) {
        // The main screen has no navigation drawer: nothing to check.
    }

    @Override
    public void onOpenDrawer() {
        // The main screen has no navigation drawer.
    }
}
