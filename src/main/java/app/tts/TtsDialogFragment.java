package app.tts;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import coach.leap.fitness.home.workout.training.R;
import com.google.gson.internal.g_2;

public class TtsDialogFragment extends DialogFragment {
    public View downloadButton;
    public View selectButton;
    public View.OnClickListener downloadClickHook = null;
    public View.OnClickListener selectClickHook = null;

    static {
        g_2.c("", "");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ttslib_dialog_nothear, null);
        downloadButton = view.findViewById(R.id.btn_download_tts);
        selectButton = view.findViewById(R.id.btn_select_tts);
        downloadButton.setOnClickListener(new DownloadClickListener(this));
        selectButton.setOnClickListener(new SelectClickListener(this));
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.ttslib_dialog_material_background_light);
        //去除对话框的顶部空隙
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }
}
