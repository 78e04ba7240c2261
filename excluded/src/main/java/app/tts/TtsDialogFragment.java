package app.tts;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import coach.leap.fitness.home.workout.training.R;
import com.google.gson.internal.g_2;

public class TtsDialogFragment extends androidx.fragment.app.c_2 {
    public View downloadButton;
    public View selectButton;
    public View.OnClickListener downloadClickHook = null;
    public View.OnClickListener selectClickHook = null;

    static {
        g_2.c("", "");
    }

    @Override
    public void n0(Activity activity) {
        Q = true;
    }
    @Override
    public void p0(Bundle savedInstanceState) {
        super.p0(savedInstanceState);
    }

    @Override
    public View r0(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ttslib_dialog_nothear, null);
        downloadButton = view.findViewById(R.id.btn_download_tts);
        selectButton = view.findViewById(R.id.btn_select_tts);
        downloadButton.setOnClickListener(new DownloadClickListener(this));
        selectButton.setOnClickListener(new SelectClickListener(this));
        p0.getWindow().setBackgroundDrawableResource(R.drawable.ttslib_dialog_material_background_light);
        //去除对话框的顶部空隙
        p0.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }
}
