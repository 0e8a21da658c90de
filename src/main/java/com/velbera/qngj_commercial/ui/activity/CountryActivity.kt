/*
 * Shows a list of countries loaded from a bundled JSON asset and returns the tapped entry's city
 * field to the caller. initView reads the asset into one string, parses it with Gson into a
 * CountryBean, and binds its list to CountryAdapter in the RecyclerView. A tap sets RESULT_OK with
 * that value under COUNTRY_NAME and closes the screen. If reading the asset throws an IOException,
 * the trace is printed and no adapter is attached, so the list shows nothing.
 */
package com.velbera.qngj_commercial.ui.activity

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.velbera.qngj_commercial.R
import com.velbera.qngj_commercial.mode.common.MyActivity
import com.velbera.qngj_commercial.mode.net.bean.CountryBean
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class CountryActivity : MyActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_country
    }

    override fun initData() {
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.countryRecyclerview).layoutManager = LinearLayoutManager(this)
        try {
            val inputStream = assets.open("countrys.json")
            val inputStreamReader = InputStreamReader(inputStream, "UTF-8")
            val bufferedReader = BufferedReader(inputStreamReader)
            val stringBuffer = StringBuffer()
            // use closes the reader, and with it the asset stream, even if reading throws partway.
            bufferedReader.use {
                // readLine drops line breaks, so the lines are joined with no separator; JSON
                // parses the same either way.
                var line = bufferedReader.readLine()
                while (line != null) {
                    stringBuffer.append(line)
                    line = bufferedReader.readLine()
                }
            }

            val countryBean = Gson().fromJson(stringBuffer.toString(), CountryBean::class.java)
            val lists = countryBean.list
            val countryAdapter = CountryAdapter(R.layout.country_item, lists)
            Logger.e("${lists.size}_______________")
            findViewById<RecyclerView>(R.id.countryRecyclerview).adapter = countryAdapter
            // position indexes the same lists instance the adapter was built with, so the tapped
            // row and the returned item match.
            countryAdapter.setOnItemClickListener { adapter, view, position ->
                val item = lists[position]
                setResult(Activity.RESULT_OK, Intent().apply {
                    // The caller receives the entry's city field under this key and uses it as the
                    // country name.
                    putExtra(COUNTRY_NAME, item.city)
                })
                finish()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    class CountryAdapter(layoutResId: Int, data: List<CountryBean.ListBean>) :
        BaseQuickAdapter<CountryBean.ListBean, BaseViewHolder>(layoutResId, data) {
        /**
         * Each row's text view shows only the entry's city.
         */
        override fun convert(helper: BaseViewHolder, item: CountryBean.ListBean?) {
            helper.setText(R.id.text,item?.city)
        }
    }
}
