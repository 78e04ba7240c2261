/*
 * Guide step that collects the user's name. It fills the field from AppSp, tracks whether the text
 * is blank to switch loading state and button opacity, and writes the trimmed text back to AppSp
 * when saved. The in-page button forwards its click to the activity's tv_btn, so the host's save
 * flow ends up calling onSaveClicked. initData adds a text watcher and a global layout listener
 * that onDestroyView removes again, and onPageResume posts a DispatchRunnable on the field after
 * 200 ms.
 */
package app.guide

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dispatch.DispatchRunnable
import app.fitness.helper.AppUtils
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp

class GuideNameFragment : BaseGuideFragment() {

    companion object {
        const val INITIAL_ZERO = 0
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_guide_name
    }

    override fun getTitleResId(): Int {
        return R.string.please_input_name
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        created = true
        requireView().findViewById<EditText>(R.id.et_name).setText(AppSp.userName)
        AppUtils.setClickListenerWithTag(requireView().findViewById<TextView>(R.id.name_btn), 600L) {
            // Without this check, a click delivered after the fragment detaches would reach
            // requireActivity, which throws.
            if (isAdded) {
                requireActivity().findViewById<TextView>(R.id.tv_btn).performClick()
            }
        }
    }

    override fun onPageStart() {
        refreshState()
    }

    override fun onPageResume() {
        requireView().findViewById<EditText>(R.id.et_name).postDelayed(DispatchRunnable(this, 9), 200)
    }


    override fun initData() {
        requireView().findViewById<EditText>(R.id.et_name).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Text made only of whitespace counts as empty, so it ends loading and dims the
                // button to half opacity.
                if (!requireView().findViewById<EditText>(R.id.et_name).text.toString().isBlank()) {
                    startLoading()
                    requireView().findViewById<TextView>(R.id.name_btn).alpha = 1f
                } else {
                    finishLoading()
                    requireView().findViewById<TextView>(R.id.name_btn).alpha = 0.5f
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        requireView().findViewById<ConstraintLayout>(R.id.guide_name_root).viewTreeObserver.addOnGlobalLayoutListener(
            layoutListener)
    }

    /**
     * Held in a field so that onDestroyView can remove the exact instance that initData added.
     */
    val layoutListener: ViewTreeObserver.OnGlobalLayoutListener = GuideNameLayoutListener(this)

    override fun onDestroyView() {
        // Removal runs before super.onDestroyView, while requireView still returns the view.
        requireView().findViewById<ConstraintLayout>(R.id.guide_name_root).viewTreeObserver.removeOnGlobalLayoutListener(
            layoutListener)
        super.onDestroyView()
    }

    override fun onSaveClicked(): Boolean {
        // Trimming means leading and trailing spaces are never stored, and a blank field is stored
        // as an empty string.
        val name = requireView().findViewById<EditText>(R.id.et_name).text.toString().trim()
        AppSp.userName = name
        return true
    }

}
