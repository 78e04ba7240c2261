/*
 * Settings row for background music, with a title, a status text and a volume seek bar. initViews
 * inflates a mirrored layout for right-to-left languages. bindDescriptor fills the views from the
 * bound item and MusicSettings, switching the bar between an enabled look that shows the volume
 * and a dimmed, disabled one. Every view lookup goes through findCachedView, which remembers each
 * found view by id.
 */
package app.settings.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import coach.leap.fitness.home.workout.training.R
import app.listener2.ClickDispatcher
import app.media.MusicSettings
import me.settings.PurchaseEvent
import music.lookup.MusicLookup
import app.fitness.helper.FitnessHelper
import com.cytevex.widget.setting.base.BaseRowView
import rowbase.BaseRowItem

class MusicRowView(context: Context, set: AttributeSet? = null, defStyle: Int = 0) :
    BaseRowView<BaseRowItem>(context, null, defStyle), View.OnClickListener {
    /** The row's context, as the dispatchers name it. */
    val itemContext: Context
        get() = context

    @JvmField
    var viewCache: MutableMap<Int, View>? = null
    private var urlRect: Rect = Rect()

    override fun initViews() {
        if (FitnessHelper.isRtlLanguage(itemContext)) {
            // In the right-to-left layout the seek bar is rotated 180 degrees so it fills from the
            // opposite side.
            LayoutInflater.from(itemContext)
                .inflate(R.layout.layout_me_music_row_rtl, this)
            (findCachedView(R.id.seekBarVoice) as SeekBar).rotation = 180f
        } else {
            LayoutInflater.from(itemContext).inflate(R.layout.layout_me_music_row, this)
        }
        gravity = Gravity.CENTER_VERTICAL
    }

    override fun bindDescriptor(item: BaseRowItem?) {
        // A null item leaves the descriptor null and skips all binding; an item that is not a
        // PurchaseEvent throws ClassCastException.
        val musicItem = item as PurchaseEvent?
        this.descriptor = musicItem
        musicItem?.let {
            (findCachedView(R.id.tvTitle) as TextView).text = it.title
            (findCachedView(R.id.seekBarVoice) as SeekBar).setOnSeekBarChangeListener(
                SeekBarListener(
                    it
                )
            )
            // The enabled flag is read once per bind and passed to the item's listener before any
            // view changes.
            var musicOpen = MusicSettings.musicEnable
            (item as PurchaseEvent?)?.listener?.onEnabledChanged(musicOpen)
            // When on, the status shows the selected music's name, or nothing if the lookup
            // returns null. The volume fraction is scaled and truncated to progress, so 0.755
            // becomes 75. When off, the text reads off, the bar layout is half transparent,
            // progress is 0 and the bar is disabled.
            if (musicOpen) {
                val data = MusicLookup.findMusicByName(itemContext, MusicSettings.selectedMusic)
                (findCachedView(R.id.tv_edit) as TextView).text = data?.name
                (findCachedView(R.id.seekBarLayout) as LinearLayout).alpha = 1f
                (findCachedView(R.id.seekBarVoice) as SeekBar).progress =
                    (100 * MusicSettings.musicVolume).toInt()
                (findCachedView(R.id.seekBarVoice) as SeekBar).progressDrawable =
                    ContextCompat.getDrawable(itemContext, R.drawable.music_settings_seekbar_progress)
                (findCachedView(R.id.seekBarVoice) as SeekBar).thumb =
                    ContextCompat.getDrawable(itemContext, R.drawable.music_settings_seekbar_thumb)
                (findCachedView(R.id.seekBarVoice) as SeekBar).isEnabled = true
            } else {
                (findCachedView(R.id.tv_edit) as TextView).text = itemContext.getString(R.string.off)
                (findCachedView(R.id.seekBarLayout) as LinearLayout).alpha = 0.5f
                (findCachedView(R.id.seekBarVoice) as SeekBar).progress = 0
                (findCachedView(R.id.seekBarVoice) as SeekBar).progressDrawable =
                    ContextCompat.getDrawable(itemContext, R.drawable.music_settings_seekbar_progress_disable)
                (findCachedView(R.id.seekBarVoice) as SeekBar).thumb =
                    ContextCompat.getDrawable(itemContext, R.drawable.music_settings_seekbar_thumb_disable)
                (findCachedView(R.id.seekBarVoice) as SeekBar).isEnabled = false
            }
            (findCachedView(R.id.tv_edit) as TextView).setOnClickListener(ClickDispatcher(this, 23))
        }
    }

    override fun onClick(view: View?) {}

    /**
     * Looks a view up once and caches it. A missing id returns null and is not cached, so it is
     * searched again on the next call. The casts at call sites throw on null.
     */
    fun findCachedView(id: Int): View? {
        // created on first use
        val cache = viewCache ?: mutableMapOf<Int, View>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                cache[id] = view
            }
        }
        return view
    }

}
