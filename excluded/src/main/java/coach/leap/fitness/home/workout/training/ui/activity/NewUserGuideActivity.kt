/*
 * Runs a five-page guide in a ViewPager. Pages change only through the bottom button and the back
 * handler, which both move the `position` field and call setCurrentItem. The pager's
 * onPageSelected callback then toggles the back arrow and calls showStep. showStep reads the shown
 * fragment's isFinished and passes it to setNextEnabled, which sets the `nextEnabled` flag that
 * the button checks and dims the button to match. On the last page the button opens HomeActivity
 * and closes this screen.
 */
package coach.leap.fitness.home.workout.training.ui.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.ui.base.WorkoutSupportActivity
import androidx.viewpager.widget.ViewPager

import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.adapter.NewUserGuideAdapter
import coach.leap.fitness.home.workout.training.ui.fragment.Guide0Fragment
import coach.leap.fitness.home.workout.training.ui.fragment.Guide1Fragment
import coach.leap.fitness.home.workout.training.ui.fragment.Guide2Fragment
import coach.leap.fitness.home.workout.training.ui.fragment.Guide3Fragment
import coach.leap.fitness.home.workout.training.ui.fragment.Guide4Fragment
import coach.leap.fitness.home.workout.training.ui.fragment.NewUserGuideBaseFragment
import coach.leap.fitness.home.workout.training.view.NewUserGuideFlagView

import kotlinx.android.synthetic.main.activity_new_user_guide.*

import uikit.common.view.helper.utils.adjustToolbar
import uikit.common.view.helper.utils.setStatusBarLightMode
import uikit.common.view.helper.utils.setTransparentStatusBar

class NewUserGuideActivity: WorkoutSupportActivity(){

    /**
     * Built on first use from `fragments`, which is lazy too. The adapter and showStep therefore
     * read from the same list.
     */
    val adapter by lazy {
        NewUserGuideAdapter(supportFragmentManager,fragments)
    }

    /**
     * The order of this list fixes the page indexes 0 to 4 that showStep switches on and casts by.
     */
    val fragments by lazy {
        listOf<NewUserGuideBaseFragment>(
            Guide0Fragment. newInstances(),
            Guide1Fragment. newInstances() ,
            Guide2Fragment. newInstances(),
            Guide3Fragment. newInstances() ,
            Guide4Fragment. newInstances() ,
        )
    }

    /**
     * The page index this activity tracks. Only the button and onBackPressed change it; the pager
     * callback below only reads its own argument.
     */
    var position = 0
    /**
     * The button reads this gate. It is changed only through enableNext and disableNext, so the
     * flag and the button's alpha stay in step.
     */
    var nextEnabled = true


    override fun getLayout()= R.layout.activity_new_user_guide

    override fun initView() {
        setTransparentStatusBar(this)
        setStatusBarLightMode(this)

        findViewById<ImageView>(R.id.iv_back).adjustToolbar()
        findViewById<NewUserGuideFlagView>(R.id.ly_pos_flag).adjustToolbar()
        // A limit of 4 with five pages keeps every page alive, so a fragment's finished state
        // survives moving back and forth.
        view_pager.offscreenPageLimit = 4
        view_pager.adapter=adapter

        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(i: Int) {

            }

            // This `position` is the pager's argument, not the field. INVISIBLE hides the arrow on
            // the first page but keeps its layout space.
            override fun onPageSelected(position: Int) {
                if (position != 0){
                    iv_back.visibility = View.VISIBLE
                }else{
                    iv_back.visibility = View.INVISIBLE
                }
                showStep(position)
            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {
            }
        })
        view_pager.setCanScroll(false)
        ly_pos_flag.attachViewPager(view_pager)
        // The listener does not fire for the page shown at start, so step 0 is set up by hand.
        showStep(position)

        tv_btn.setOnClickListener {
                // The current step has to be completed before moving on
                if (!nextEnabled) {
                    return@setOnClickListener
                }
                // With five fragments, a click at position 3 moves to page 4. A click at 4 takes
                // the else branch and opens HomeActivity.
                if (position < (fragments.size - 1)) {
                    position++
                    if (position in 0 until fragments.size) {
                        view_pager.setCurrentItem(position)
                    }
                } else {
                    startActivity(Intent(this@NewUserGuideActivity, HomeActivity::class.java))
                    // Finishing keeps the guide out of the back stack behind HomeActivity.
                    finish()
                }
        }

        iv_back.setOnClickListener {
            onBackPressed()
        }
    }



    /**
     * Each branch sets the same label and gates the button on that page's isFinished. The casts at
     * 1, 3 and 4 require those fragment types at those indexes, or a ClassCastException is thrown.
     * Any index outside 0 to 4 leaves the button as it was.
     */
    fun showStep(currentPositon: Int) {
        when (currentPositon) {
            0 -> {
                findViewById<TextView>(R.id.tv_btn)
                    .text = getString(R.string.td_next)
                setNextEnabled(fragments[0].isFinished)
            }
            1 -> {
                findViewById<TextView>(R.id.tv_btn)
                    .text = getString(R.string.td_next)
                setNextEnabled((fragments[1] as Guide1Fragment).isFinished)
            }
            2 -> {
                findViewById<TextView>(R.id.tv_btn)
                    .text = getString(R.string.td_next)
                setNextEnabled(fragments[2].isFinished)
            }
            3 -> {
                findViewById<TextView>(R.id.tv_btn)
                    .text = getString(R.string.td_next)
                setNextEnabled((fragments[3] as Guide3Fragment).isFinished)
            }
            4 -> {
                findViewById<TextView>(R.id.tv_btn)
                    .text = getString(R.string.td_next)
                setNextEnabled((fragments[4] as Guide4Fragment).isFinished)
            }
        }
    }

    fun setNextEnabled(enabled: Boolean) {
        if (enabled) {
            enableNext()
        } else {
            disableNext()
        }
    }

    fun disableNext() {
        nextEnabled = false
        tv_btn.alpha = 0.5f
    }

    fun enableNext() {
        nextEnabled = true
        tv_btn.alpha = 1f
    }

    /**
     * Back steps one page back; for example, position 2 becomes 1 and page 1 is shown. At page 0
     * the press goes to mDelegate instead.
     */
    override fun onBackPressed() {

        if (position > 0){
            position--
            if (position >= 0) {
                view_pager.setCurrentItem(position)
            }

        }else {
            // On the first page the delegate handles the back press
            mDelegate.onBackPressed()
        }
    }





}
