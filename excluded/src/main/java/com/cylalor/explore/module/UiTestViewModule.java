/*
 * Shows a test view with a status line and a message line. onCreateView inflates the layout,
 * creates a Handler and posts one update message right away. When that message is handled, the
 * status gets a fixed string and the message line gets ExploreState's exploreMessage. onPause and
 * onDistory drop any pending message, and initData and the vo carry no data.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coach.leap.fitness.home.workout.training.R;

import com.google.android.material.datepicker.e_2;

import java.util.Objects;

import exploredata.ModuleData;
import explorevo.ModuleVo;

import org.json.JSONObject;

import explorestate.ExploreState;

public final class UiTestViewModule extends ExploreModuleBase<UiTestViewModule.UiTestViewVo> {
    /**
     * Module type id shared by the module and its vo.
     */
    public static final int TYPE = 99999;

    private static final int HANLDER_UPDATE = 1;

    /**
     * Created in each onCreateView; null until then, hence the null checks in onPause and
     * onDistory.
     */
    private Handler mHanlder;

    public UiTestViewModule(Activity activity) {
        super(activity);
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    @Override
    public View onCreateView(ViewGroup viewGroup) {


        View view = e_2.a(viewGroup, R.layout.explore_module_uitest, viewGroup, false);

        TextView explore_statue_tv = (TextView) view.findViewById(R.id.explore_statue_tv);
        TextView explore_message_tv = (TextView) view.findViewById(R.id.explore_message_tv);

        // The no-argument Handler uses the looper of the calling thread, so onCreateView must run
        // on a thread that has one.
        mHanlder = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case HANLDER_UPDATE:
                        Objects.requireNonNull(ExploreState.getInstance());
                        explore_statue_tv.setText("\u6b63\u5728\u52a0\u8f7d");
                        // exploreMessage is cast to String, so it must hold a String or null when
                        // the message is handled.
                        explore_message_tv.setText((String) ExploreState.getInstance().exploreMessage);
                        break;
                }
            }
        };
        // Only this one update is ever sent, so the texts are set once per view and never
        // refreshed after that.
        mHanlder.sendEmptyMessage(HANLDER_UPDATE);

        return view;
    }

    @Override
    public void onDistory() {
        if(mHanlder != null) {
            // Passing null removes every pending message and callback, so no update reaches the
            // view after it is destroyed.
            mHanlder.removeCallbacksAndMessages(null);
        }
        super.onDistory();
    }

    @Override
    public void onPause() {
        // Same clearing on pause; onResume does not post a new update.
        if(mHanlder != null) {
            mHanlder.removeCallbacksAndMessages(null);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Throws NullPointerException if the ExploreState instance is null.
        Objects.requireNonNull(ExploreState.getInstance());
        super.onResume();
    }

    @Override
    public void initData(UiTestViewVo vo) {

    }
    public static class UiTestViewVo extends ModuleVo {
        @Override
        public int getModuleType() {
            return TYPE;
        }

        @Override
        public boolean init(int index, JSONObject showJSON, ModuleData moduleData, Object showVo) {
            // Always reports success and reads nothing from the JSON.
            return true;
        }
    }
}
