/*
 * Handles taps on rows of the music settings lists, with the mode fixed at construction choosing
 * the behaviour. In mode 0 the tapped track from the activity's music list is sent to
 * AudioDownloader and saved in MusicSettings. If it is already downloaded, music is switched on
 * and the track plays; otherwise the activity holds it as its pending selection. Any other mode
 * reads an entry from the music sources list, opens the installed app whose package matches its
 * title or a store page for it, and then turns music off.
 */
package app.music;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;

import coach.leap.fitness.home.workout.training.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.music_lib.model.MusicData;
import com.zaldadex.music_lib.ui.MusicSettingActivity;
import com.google.gson.internal.g_2;

import java.util.List;

import app.media.AudioDownloader;
import app.media.DownloadPrefs;
import app.media.MusicSettings;

public final class MusicSettingItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final MusicSettingActivity activity;
    /**
     * Fixed per instance: 0 handles the track list; every other value handles the sources list.
     */
    public final int mode;

    public MusicSettingItemClickListener(MusicSettingActivity musicSettingActivity, int i) {
        this.mode = i;
        this.activity = musicSettingActivity;
    }

    @Override
    public final void onItemClick(final BaseQuickAdapter baseQuickAdapter, final View view, final int position) {
        switch (mode) {
            case 0: {
                final MusicSettingActivity musicSettingActivity = this.activity;

                final MusicData musicData = (MusicData) musicSettingActivity.getMusicList().get(position);

                // A download is requested on every tap, even for a track DownloadPrefs already
                // reports as downloaded; the activity is passed as both the first and third
                // argument.
                AudioDownloader.INSTANCE.download(musicSettingActivity, musicData.getMusic(), musicSettingActivity);

                final MusicSettings musicSettings = MusicSettings.INSTANCE;
                // The choice is stored before the download check, so it is recorded whether or not
                // the file is ready.
                musicSettings.setSelectedMusic(musicData.getMusic());
                if (DownloadPrefs.INSTANCE.isDownloaded(musicSettingActivity, musicData.getMusic())) {
                    // The switch, the volume group and the enable flag change only when the switch
                    // is off; if it is already on, the code goes straight to playback.
                    if (!((SwitchCompat) musicSettingActivity.findCachedView(R.id.switch_enable)).isChecked()) {
                        ((SwitchCompat) musicSettingActivity.findCachedView(R.id.switch_enable)).setChecked(true);
                        ((Group) musicSettingActivity.findCachedView(R.id.group_volume)).setVisibility(0);
                        musicSettings.setMusicEnable(true);
                    }
                    musicSettingActivity.playMusic(musicData.getMusic());
                }
                else {
                    // Not downloaded yet: remember the choice until the download finishes
                    musicSettingActivity.selectedMusic = musicData.getMusic();
                }
                return;
            }
            default: {
                final MusicSettingActivity activity = this.activity;
                try {
                    // In this mode the position indexes getMusicSources, not getMusicList as in
                    // mode 0.
                    final TrackInfo trackInfo = (TrackInfo) activity.getMusicSources().get(position);
                    // The title is used as a package name, and getLaunchIntentForPackage returns
                    // null when no launchable app with that package is installed.
                    final Intent launchIntentForPackage = activity.getPackageManager().getLaunchIntentForPackage(trackInfo.title);
                    if (launchIntentForPackage != null) {
                        activity.startActivity(launchIntentForPackage);
                    }
                    else {
                        // The link is a fixed prefix with the title appended.
                        activity.openStoreLink(activity, g_2.c("PHQAcAI6SS8CbBt5eWciby1sXS4IbxQvKnQocgwvNnAkc1tkFHQHaR5zRWkzPQ==", "zXTtqf6X") + trackInfo.title);
                    }
                    // Music is turned off on both paths, whether the app was launched or the store
                    // link opened.
                    activity.setMusicEnabled(false);
                }
                catch (Exception ex) {
                    // A bad cast, an out-of-range position or a failed start is printed and
                    // swallowed, so the tap has no further effect.
                    ex.printStackTrace();
                }
                return;
            }
        }
    }
}
