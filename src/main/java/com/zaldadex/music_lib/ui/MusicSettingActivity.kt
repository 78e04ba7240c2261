package com.zaldadex.music_lib.ui

import android.animation.ValueAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseToolbarActivity
import app.dispatch.ViewActionTask
import app.listener2.BackgroundColorListener
import app.listener2.ClickDispatcher2
import app.listener2.ClickDispatcher3
import app.listener2.SettingsToggleListener
import app.listener2.ViewAnimationListener
import app.listener2.ViewClickHandler
import app.locale.Languages
import app.media.AudioDownloader
import app.media.DownloadPrefs
import app.media.MusicSettings
import media.GridSpacingDecoration
import app.music.MusicExitListener
import app.music.MusicSettingItemClickListener
import app.music.SpeedSeekListener
import app.music.TrackInfo
import app.util2.AppUtils
import music.lookup.MusicLookup
import com.zaldadex.music_lib.data.MusicDataManager
import com.zaldadex.music_lib.model.MusicData
import com.google.gson.internal.g_2
import com.google.android.gms.common.GoogleApiAvailability
import display.DensityUtils
import player.MusicPlayerManager
import coach.leap.fitness.home.workout.training.R
import kotlinx.android.synthetic.main.activity_music_setting.*

class MusicSettingActivity : BaseToolbarActivity(), AudioDownloader.DownloadListener {

    companion object {
        fun launch(activity: Activity?, mode:Int) {
            activity ?: return
            val intent = Intent(activity, MusicSettingActivity::class.java)
            intent.putExtra(g_2.c("", ""),mode)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }
    }

    private val STATE_SHOWING = 1
    private val STATE_CLOSED = 2

    private var state = 0

    @JvmField
    var selectedMusic: String = ""


    @get:JvmName("extraModeLazy")
    private val extraMode by lazy {
        intent.getIntExtra(g_2.c("", ""),0)
    }
    @get:JvmName("musicListLazy")
    private val musicList by lazy {
        MusicDataManager.loadMusicData(this).apply {
            forEach {
                if(DownloadPrefs.isDownloaded(this@MusicSettingActivity,it.music))
                {
                    it.status = 1
                }
                else{
                    val downloadProgress = AudioDownloader.progressMap[it.music] ?: -1
                    if (downloadProgress!=-1){
                        it.status = 2
                        it.downloadProgress = downloadProgress
                        AudioDownloader.addListener(it.music,this@MusicSettingActivity)
                    }else {
                        it.status = 0
                    }
                }
            }
        }
    }

    // Entries for the other-music list
    val musicSources by lazy {
        mutableListOf<Any>(
            TrackInfo(
                1,
                g_2.c("", ""),
                g_2.c("", ""),
                R.drawable.icon_music_spotify
            ), TrackInfo(
                2,
                g_2.c("", ""),
                g_2.c("", ""),
                R.drawable.icon_music_musicplayer
            ), TrackInfo(
                3,
                g_2.c("", ""),
                g_2.c("", ""),
                R.drawable.icon_music_pandora
            ), TrackInfo(
                4,
                g_2.c("", ""),
                g_2.c("", ""),
                R.drawable.icon_music_gmusic
            )
        )
    }


    @get:JvmName("musicAdapterLazy")
    private val musicAdapter by lazy {
        MusicSettingAdapter(musicList)
    }

    private val otherMusicAdapter by lazy {
        MusicAdapter(musicSources)
    }

    override fun initListeners() {
        // Full screen
        val lp = window.attributes
        lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.attributes = lp
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lp1 = window.attributes
                lp1.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.attributes = lp1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        AppUtils.setTransparentStatusBarEmui(this)

        val ani = ValueAnimator.ofInt(0, 127)
        ani.duration = 300
        ani.addUpdateListener(ViewAnimationListener(this, 3))
        ani.start()

        ly_content.y = DensityUtils.getScreenHeight(this).toFloat()
        ly_content.visibility = View.VISIBLE
        ly_content.animate().translationY(0f).setDuration(300).start()

        tv_close_btn.setOnClickListener(ClickDispatcher2(this, 27))

        view_close.setOnClickListener(ClickDispatcher3(this, 25))
        iv_close.setOnClickListener(ViewClickHandler(this, 26))

        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.layoutManager =
                GridLayoutManager(this, 3, RecyclerView.HORIZONTAL, false)
            GridSpacingDecoration(1, 3)
                .attachTo(recyclerView)
        } else {
            recyclerView.onFlingListener = null
            recyclerView.layoutManager =
                LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        }

        recyclerView.adapter = musicAdapter
        musicAdapter.setOnItemClickListener (MusicSettingItemClickListener(this, 0))
        
        recyclerView.isNestedScrollingEnabled = false



        scrollToPlayingMusic()

        recyclerViewOtherMusic.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerViewOtherMusic.adapter = otherMusicAdapter
        otherMusicAdapter.setOnItemClickListener(MusicSettingItemClickListener(this, 1))
        
        recyclerViewOtherMusic.isNestedScrollingEnabled = false
        val enabled = MusicSettings.musicEnable
        switch_enable.isChecked = enabled
        switch_enable.setOnCheckedChangeListener(SettingsToggleListener(this, 4))
        if(extraMode == 1){
            setMusicEnabled(true)
        }

        if (!MusicSettings.musicEnable) {
            group_volume.visibility = View.GONE
        }

        val volume = MusicSettings.musicVolume
        MusicPlayerManager.getInstance().setVolume(volume)
        seekbar_volume.progress = (volume * 100).toInt()
        seekbar_volume.setOnSeekBarChangeListener(SpeedSeekListener())


        if (MusicSettings.musicEnable) {
            if(extraMode == 1) {
                MusicPlayerManager.getInstance().addListener(this)
            }else if(!MusicPlayerManager.getInstance().isPlaying()){
                MusicPlayerManager.getInstance().addListener(this)
            }
            scrollToPlayingMusic()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window?.decorView?.post(
                ViewActionTask(
                    window?.decorView,
                    this,
                    4
                )
            )

        }

    }

    // Turns music on or off; with no track chosen yet, the first downloaded one is used,
    // or the first track is downloaded when none is available
    fun setMusicEnabled(enabled: Boolean){
        MusicSettings.musicEnable = enabled
        switch_enable.isChecked = enabled
        if (enabled) {
            if (MusicSettings.selectedMusic.isEmpty()){
                val dataList = ArrayList<MusicData>()
                musicList.forEach {
                    if (it.status == 1){
                        dataList.add(it)
                    }
                }
                if(dataList.isEmpty()){
                    val music = musicList[0]
                    AudioDownloader.download(this, music.music, this)
                    switch_enable.isEnabled = false
                    switch_enable.alpha = 0.5f
                    selectedMusic = music.music
                    MusicSettings.selectedMusic = selectedMusic
                }else{
                    val music = dataList[0]
                    playMusic(music.music)
                    group_volume.visibility = View.VISIBLE
                    MusicSettings.selectedMusic = music.music
                }
            }else{
                playMusic(MusicSettings.selectedMusic)
                group_volume.visibility = View.VISIBLE
            }
            scrollToPlayingMusic()
        } else {
            resetSwitchState()
            MusicPlayerManager.getInstance().stop()
            musicAdapter.notifyDataSetChanged()
            group_volume.visibility = View.GONE
        }

    }

    fun getMusicList() : List<MusicData> {
        return musicList
    }
    fun getMusicAdapter(): MusicSettingAdapter {
        return musicAdapter
    }

    fun getExtraMode(): Int {
        return extraMode
    }



    fun openStoreLink(context: Context, url: String){
        try {
            val intent = Intent(g_2.c("", ""))
            intent.data = Uri.parse(url)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if(isPlayStoreInstalled(context)){
                intent.setPackage(g_2.c("", ""))
            } 
            context.startActivity(intent)
        }catch (e: ActivityNotFoundException){
            e.printStackTrace()
        }
    }

    fun isPlayStoreInstalled(context: Context):Boolean{
        try {
            val intent =
                context.packageManager.getLaunchIntentForPackage(g_2.c("", ""))
            if (intent != null) return true
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return try {
            val googlePlayServiceAvailable =
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0
            googlePlayServiceAvailable
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }


    fun playMusic(music: String){
        val player = MusicPlayerManager.getInstance()
        val track = player.createItem(this,music)
        player.play(track)
        musicAdapter.notifyDataSetChanged()
    }
    fun scrollToPlayingMusic(){
        val rv = findViewById<RecyclerView>(R.id.recyclerView)
        val playing = MusicPlayerManager.getInstance().currentTrack
        val targetPosition = musicList.indexOfFirst { it.music == playing?.music }
        rv.scrollToPosition(targetPosition)
    }




    fun resetSwitchState(){
        switch_enable.alpha = 1f
        switch_enable.isEnabled = true
        group_volume.visibility = View.VISIBLE
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        MusicLookup
        if (state == STATE_CLOSED) {
            super.onBackPressed()
        } else if (state == 0) {
            state = STATE_SHOWING

            val ani = ValueAnimator.ofInt(127, 0)
            ani.duration = 300
            ani.addUpdateListener(BackgroundColorListener(this, 2))
            ani.start()

            ly_content.animate().translationY(
                DensityUtils.getScreenHeight(this).toFloat()
            )
                .setDuration(300)
                .setListener(MusicExitListener(this))
                .start()
        }
    }

    override fun onFailed(music: String) {
        val downloadTrack = musicList.firstOrNull() { it.music == music }
        downloadTrack?.let {
            it.status = 0
            it.downloadProgress = 0
            musicAdapter.notifyDataSetChanged()
        }
    }

    override fun onComplete(music: String) {
        val downloadItem = musicList.firstOrNull() { it.music == music }
        downloadItem?.let {
            it.status = 1
            it.downloadProgress = 0
            musicAdapter.notifyDataSetChanged()
        }
        if (music == selectedMusic){
            setMusicEnabled(true)
            resetSwitchState()
            playMusic(music)
            scrollToPlayingMusic()
        }
    }

    override fun onProgress(music: String, progress: Int) {
        val downloadItem = musicList.firstOrNull() { it.music == music }
        downloadItem?.let {
            it.status = 2
            it.downloadProgress = progress
        }
        musicAdapter.notifyDataSetChanged()
    }

    override fun getLayoutResId() = R.layout.activity_music_setting

    /** A view of this screen, for the list click listener. */
    fun findCachedView(id: Int): View? = findViewById(id)

    override fun onConfigurationChanged(newConfig: Configuration) {
        resources.configuration.orientation = newConfig.orientation
        resources.configuration.locale = Languages.currentLocale
        resources.updateConfiguration(
            resources.configuration,
            resources.displayMetrics
        )
        super.onConfigurationChanged(newConfig)
        finish()
        launch(this,0)
    }

    override fun onDestroy() {
        super.onDestroy()
        AudioDownloader.listeners.clear()
        MusicPlayerManager.getInstance().listeners.remove(this)
        if(extraMode == 1) {
            val player = MusicPlayerManager.getInstance()
            player.stop()
            player.release()
        }
    }

    override fun onResume() {
        super.onResume()
        if(MusicSettings.musicEnable && !MusicPlayerManager.getInstance().isPlaying()) {
            MusicPlayerManager.getInstance().resume()
        }
    }

    override fun onStop() {
        super.onStop()
        if(!isFinishing){
            MusicPlayerManager.getInstance().pause()
        }
    }
}
