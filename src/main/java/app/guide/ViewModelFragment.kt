package app.guide

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.base.SwipeBackFragment
import guide.GuideFinishListener
import guide.GuideListener
import guide.GuideViewModel

abstract class ViewModelFragment : SwipeBackFragment() {
    var loading = false

    /**
     * Scoped to the activity, so all guide pages share one view model.
     */
    private val viewModelLazy = lazy { ViewModelProvider(requireActivity()).get(GuideViewModel::class.java) }

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    var created: Boolean = false

    var hasInitView = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(savedInstanceState)
        setupViews(savedInstanceState)
    }

    open fun setupViews(savedInstanceState: Bundle?) {}

    open fun resetSelection() {}

    open fun onViewCreated(savedInstanceState: Bundle?) {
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

    fun finishLoading(checkStartWorkOut: Boolean = true) {
        loading = false
        (activity as? GuideListener)?.setActive(checkStartWorkOut)
    }

    fun startLoading() {
        loading = true
        (activity as? GuideListener)?.onDismiss()
    }

    fun getViewModel(): GuideViewModel = viewModelLazy.value

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view cache so views of a destroyed hierarchy are not reused.
        onStarted()
    }

    open fun getTitleResId(): Int? = null

    /** Called by the guide when its pager turns to this page. */
    open fun onPageStart() {}

    /** Called by the guide once this page is shown and settled. */
    open fun onPageResume() {}

    /** Called by the guide when an earlier page's answer may change this page's default choice. */
    open fun syncTabSelection() {}

    /** Tells the host again whether this page lets the user go on. */
    fun refreshState() {
        if (loading) startLoading() else finishLoading()
    }

    fun findCachedView(id: Int): View? =
        viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

    override fun onStarted() {
        viewCache.clear()
    }
}
