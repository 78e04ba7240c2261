package app.guide

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.base.SwipeBackFragment
import guide.GuideFinishListener
import guide.GuideListener
import guide.GuideViewModel

abstract class ViewModelFragment : SwipeBackFragment() {
    var loading = false

    /**
     * Scoped to the activity, so all guide pages share one view model.
     */
    private val viewModelLazy = activityViewModels<GuideViewModel>()

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    var created: Boolean = false

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // Lets subclasses skip view updates, as in onReset, until the view has been created.
        created = true
    }

    override fun initListeners() {
        // Only pages that act on guide completion observe the completion flag.
        if (this is GuideFinishListener) {
            getViewModel().complete.observe(
                requireActivity(),
                TypedObserver(
                    this,
                    2
                )
            )
        }
    }

    open fun onSaveClicked() = true

    fun finishLoading(b: Boolean = true) {
        loading = false
        (parentFragment as? GuideListener)?.setActive(b)
    }

    fun startLoading() {
        loading = true
        (parentFragment as? GuideListener)?.onDismiss()
    }

    fun getViewModel(): GuideViewModel = viewModelLazy.value

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view cache so views of a destroyed hierarchy are not reused.
        onStarted()
    }

    open fun getTitleResId(): Int? = null

    override fun onStarted() {
        viewCache.clear()
    }
}
