package com.zaldadex.workout.framework.feature.me

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.billing.BillingStatus
import app.listener2.ClickDispatcher3
import billing.FeedbackSender
import coach.leap.fitness.home.workout.training.R

/**
 * Feedback screen: a text box and a send button (ClickDispatcher3 26 sends the text and closes).
 * The opener names where it came from in the "from" extra.
 */
class FeedbackActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.feedback)
        toolbar.setNavigationOnClickListener { finish() }
        findViewById<View>(R.id.tvSendFeedback).setOnClickListener(ClickDispatcher3(this, 26))
        FeedbackSender.hasSent = false
    }

    /** After a send (ClickDispatcher3 26), the pause and quit screens are told to show their toast. */
    override fun finish() {
        super.finish()
        if (FeedbackSender.hasSent) {
            BillingStatus.feedbackSent.postValue(true)
        }
    }

    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)

    companion object {
        const val DEFAULT_STATE = 0

        @JvmStatic
        fun start(context: Context, from: String) {
            val intent = Intent(context, FeedbackActivity::class.java)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }
    }
}
