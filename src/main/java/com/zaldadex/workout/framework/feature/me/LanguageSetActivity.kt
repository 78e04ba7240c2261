package com.zaldadex.workout.framework.feature.me

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listener2.AdapterItemClickListener
import app.locale.LanguageItem
import app.locale.Languages
import coach.leap.fitness.home.workout.training.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import language.LanguageUtils

/**
 * Language list: the app's languages, the saved one checked. A tap (AdapterItemClickListener 4)
 * saves the new language and restarts the app.
 */
class LanguageSetActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_set)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.language)
        toolbar.setNavigationOnClickListener { finish() }
        Languages.loadSelectedLanguages()
        val selected = LanguageUtils.loadLanguageIndex(this)
        val adapter = LanguageAdapter(Languages.selectedLanguages, selected)
        adapter.setOnItemClickListener(AdapterItemClickListener(this, 4))
        val list = findViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
    }

    class LanguageAdapter(data: List<LanguageItem>, private val selected: Int) :
        BaseQuickAdapter<LanguageItem, BaseViewHolder>(R.layout.item_language, data) {
        override fun convert(helper: BaseViewHolder, item: LanguageItem) {
            helper.setText(R.id.tv_language, item.name)
            helper.getView<android.widget.RadioButton>(R.id.rb_language).isChecked =
                helper.adapterPosition == selected
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
