/*
 * Guide step that asks for the user's age. The field is prefilled from stored health preferences
 * and limited by an input filter, and its blank state dims the step's button and toggles the
 * loading state. Saving parses the field and stores the age, reporting failure for unparsable
 * text. Views are looked up through a per-fragment cache that is cleared in onStarted and
 * onDestroyView, and a global layout listener is registered in initData and removed again in
 * onDestroyView.
 */
package app.guide

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dispatch.DispatchRunnable
import app.fitness.helper.FitnessHelper
import app.health.HealthPreferences
import app.util2.LongRangeInputFilter
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import java.util.LinkedHashMap

class GuideAgeFragment : ViewModelFragment() {

    private val viewCache19: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Hides the keyboard.
     */
    override fun onResume() {
        super.onResume()
        hideKeyboard()
    }

    override fun onViewCreated(bundle: Bundle?) {
        created = true
        val age = HealthPreferences.getAge()
        // A stored age of 0 or less leaves the field empty.
        if (age > 0) {
            (findCachedViewById(R.id.et_age) as EditText).setText(age.toString())
        }
        // The age button delegates to the host activity's tv_btn, so both paths share that
        // button's click handling.
        FitnessHelper.setClickListenerWithTrigger(findCachedViewById(R.id.age_btn) as TextView, 0L,
            listener = {
                if (isAdded) {
                    requireActivity().findViewById<TextView>(R.id.tv_btn)
                        .performClick()
                }
            }, flags = 1
        )
    }

    override fun initViews() {
        val txtIndex = findCachedViewById(R.id.tv_title) as TextView
        val userName: String = AppSp.instance.userName
        txtIndex.text = getString(R.string.user_guide_how_old, userName)

        val editText = findCachedViewById(R.id.et_age) as EditText
        // Queued on the field 200 ms later rather than run immediately.
        editText.postDelayed(DispatchRunnable(this, 8), 200)
    }

    override fun initData() {
        (findCachedViewById(R.id.et_age) as EditText)
            .filters =
            arrayOf<InputFilter>(
                LongRangeInputFilter(99, false, 2),
            )
        (findCachedViewById(R.id.et_age) as EditText)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable) {
                    // Blank text, including whitespace only, dims the button to half opacity.
                    if ((findCachedViewById(R.id.et_age) as EditText).text.toString().isBlank()) {
                        finishLoading()
                        (findCachedViewById(R.id.age_btn) as TextView)
                            .setAlpha(0.5f)
                    } else {
                        startLoading()
                        (findCachedViewById(R.id.age_btn) as TextView)
                            .setAlpha(1f)
                    }
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }
            })


        (findCachedViewById(R.id.guide_age_root) as ConstraintLayout).viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)


    }

    override fun onDestroyView() {
        (findCachedViewById(R.id.guide_age_root) as ConstraintLayout).viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDestroyView()
        viewCache19.clear()
    }

    /**
     * Created with the fragment, so the same instance is added in initData and removed in
     * onDestroyView.
     */
    private val globalLayoutListener = EditTextLayoutListener(this)
    override fun getTitleResId(): Int? {
        return R.string.please_input_your_age
    }

    override fun onSaveClicked() : Boolean {
        hideKeyboard()
        try {
            // Trimmed text is parsed as an Int. Blank or non-numeric text such as "" throws, which
            // leaves the age unsaved and returns false.
            val age =
                (findCachedViewById(R.id.et_age) as EditText).text.toString().trim()
                    .toInt()
            HealthPreferences.setAge(age)
        } catch (e: Exception) {
            return false
        }
        return true
    }

    // Looks up a view of this fragment's layout and remembers it for later lookups
    fun findCachedViewById(id: Int): View? {
        var cached = viewCache19[id]
        // A missing root view or id returns null and is not cached, so a later lookup tries again.
        if (cached == null) {
            cached = getView()?.findViewById(id) ?: return null
            viewCache19[id] = cached
        }
        return cached
    }

    override fun onStarted() {
        viewCache19.clear()
    }

    companion object {
        const val initialValue: Int = 0
    }

    override fun getLayoutResId(): Int = R.layout.fragment_guide_age
}
