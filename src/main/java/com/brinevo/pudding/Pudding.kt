package com.brinevo.pudding

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import base.BaseActivity
import coach.leap.fitness.home.workout.training.R
import app.dispatch.ViewActionTask
import puddingview.PuddingConfig
import java.lang.ref.WeakReference

class Pudding : LifecycleObserver {

    private var windowManager: WindowManager? = null
    lateinit var view: PuddingConfig

    fun show() {
        try {
            windowManager?.run {
                val layoutParams = WindowManager.LayoutParams(-1, -2, 0, 0, -2)
                layoutParams.height = -2
                layoutParams.gravity = Gravity.TOP
                layoutParams.flags =
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL
                addView(view, layoutParams)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        view.postDelayed({ view.hide(true) }, 2000)
        view.findCachedViewById(R.id.body).setOnClickListener {
            view.hide(true)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        view.hide(true)
        owner.lifecycle.removeObserver(this)
        if (instances.containsKey(owner.toString())) {
            instances.remove(owner.toString())
        }
    }

    companion object Companion {
        @JvmField
        internal val instances: MutableMap<String, Pudding> = mutableMapOf<String, Pudding>()

        fun create(activity: Activity, block: PuddingConfig.() -> Unit): Pudding {
            val pudding = Pudding()
            val baseActivity = (activity as BaseActivity)
            WeakReference(baseActivity)
            pudding.view = PuddingConfig(baseActivity)
            pudding.windowManager = baseActivity.windowManager
            baseActivity.lifecycle.addObserver(pudding)

            pudding.view.block()

            val handler = Handler(Looper.getMainLooper())
            handler.post(ViewActionTask(activity, pudding, 7))
            return pudding
        }
    }
}
