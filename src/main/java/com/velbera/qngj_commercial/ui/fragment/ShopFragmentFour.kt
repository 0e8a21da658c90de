/*
 * Fourth step of the listing's amenities setup: eight SettingBar rows each open a picker of
 * options, and the confirmed text is written back into that same row. A tap on a row reaches
 * onClick. It builds a new SelectServiceDialog with that row's fixed list, attaches an OK callback
 * that writes into the row, and shows the dialog through XPopup. The next button reads the eight
 * rows and then moves the host activity's shop_data_pager to index 4. Chosen values are kept in
 * the rows' displayed text, not in fields of this class.
 */
package com.velbera.qngj_commercial.ui.fragment

import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.velbera.qngj_commercial.R
import com.velbera.qngj_commercial.mode.common.MyFragment
import com.velbera.qngj_commercial.ui.activity.MainActivity
import com.velbera.qngj_commercial.ui.dialog.SelectServiceDialog
import com.velbera.qngj_commercial.ui.widget.layout.NoScrollViewPager
import com.velbera.qngj_commercial.ui.widget.layout.SettingBar

/**
 * 房源配套(第四步)
 */
class ShopFragmentFour : MyFragment<MainActivity>() {

    companion object {
        @JvmStatic
        fun newInstance() = ShopFragmentFour()
    }

    override fun getLayoutId(): Int = R.layout.shop_fragment_four

    override fun initView() {

    }

    override fun initData() {
        requireView().findViewById<TextView>(R.id.nextTv).setOnClickListener {
            val v1 = requireView().findViewById<SettingBar>(R.id.four_item_1).getRightView().text
            val v2 = requireView().findViewById<SettingBar>(R.id.four_item_2).getRightView().text
            val v3 = requireView().findViewById<SettingBar>(R.id.four_item_3).getRightView().text
            val v4 = requireView().findViewById<SettingBar>(R.id.four_item_4).getRightView().text
            val v5 = requireView().findViewById<SettingBar>(R.id.four_item_5).getRightView().text
            val v6 = requireView().findViewById<SettingBar>(R.id.four_item_6).getRightView().text
            val v7 = requireView().findViewById<SettingBar>(R.id.four_item_7).getRightView().text
            val v8 = requireView().findViewById<SettingBar>(R.id.four_item_8).getRightView().text
            // Advances the activity's pager to index 4. The ?. calls skip this when the fragment
            // is detached or the activity has no view with that id.
            this.activity?.apply {
                findViewById<NoScrollViewPager>(R.id.shop_data_pager)?.currentItem = 4
            }
        }
        // Registers the eight rows by id. Each id has its own branch in onClick, where that row's
        // picker is built.
        setOnClickListener(
                R.id.four_item_1,
                R.id.four_item_2,
                R.id.four_item_3,
                R.id.four_item_4,
                R.id.four_item_5,
                R.id.four_item_6,
                R.id.four_item_7,
                R.id.four_item_8,)
    }


    /**
     * Returns the opposite of the base fragment's status bar setting, as ShopFragmentFive does.
     */
    override fun isStatusBarEnabled(): Boolean {
        return !super.isStatusBarEnabled()
    }

    /**
     * Builds a fresh dialog on every tap, so this code pre-selects nothing chosen earlier. An
     * earlier choice survives only as the row's text, which the next confirmation overwrites.
     */
    override fun onClick(v: View) {
        // The when is used as an expression: each branch yields the dialog itself, because apply
        // returns its receiver after the OK callback is attached.
        val dialog = when (v.id) {
            R.id.four_item_1 -> {
                // In-room facility options for row 1. A label can appear in more than one row's
                // list, for example 电吹风 here and again in row 2.
                SelectServiceDialog(mContext, listOf(
                        "无线网络",
                        "有线网络",
                        "电视",
                        "电脑",
                        "电视（55寸以上）",
                        "拖鞋",
                        "电热水壶",
                        "全部客厅卧室有空调",
                        "部分客厅卧室有空调",
                        "电吹风",
                        "晾衣架",
                        "冰箱",
                        "烘干机",
                        "对门开冰箱",
                        "洗衣机",
                        "打扫工具",
                        "洗衣液/粉",
                        "暖气",
                        "电熨斗/挂烫机",
                        "加湿器",
                        "空气净化器",
                        "新风系统",
                        "地毯",
                        "装饰画",
                        "休闲椅",
                        "真皮/实木沙发",
                        "茶几",
                        "净水机/滤水系统",
                        "中央空调",
                        "壁炉",
                )).apply {
                    // The result is nullable. A null result would show as (null), because a Kotlin
                    // string template writes null as the text null.
                    setOkListener(object : SelectServiceDialog.OkCallback {
                        override fun result(result: String?) {
                            // The row is looked up again when the callback runs, not when the
                            // dialog is built. requireView() throws IllegalStateException if the
                            // fragment's view is gone by then.
                            // Replaces the row's previous text on every confirmation. For example,
                            // a result of 电视 shows as (电视).
                            requireView().findViewById<SettingBar>(R.id.four_item_1).setRightText("($result)")
                        }

                    })
                }
            }
            R.id.four_item_2 -> {
                // Bathroom options for row 2. 电吹风 is also offered in row 1, so a choice made in
                // one row is not reflected in the other.
                SelectServiceDialog(mContext, listOf(
                        "独立卫浴",
                        "全天热水",
                        "分时段热水",
                        "牙具",
                        "洗发水/沐浴露",
                        "毛巾",
                        "卫生纸",
                        "浴巾",
                        "电吹风",
                        "浴缸",
                        "智能马桶盖",
                )).apply {
                    setOkListener(object : SelectServiceDialog.OkCallback {
                        override fun result(result: String?) {
                            // Same write-back as row 1, aimed at four_item_2. Each callback names
                            // its own row id, so confirming one picker never changes another row.
                            requireView().findViewById<SettingBar>(R.id.four_item_2).setRightText("($result)")
                        }

                    })
                }
            }
            R.id.four_item_3 -> {
                // Kitchen options for row 3.
                SelectServiceDialog(mContext, listOf(
                        "烹饪锅具",
                        "烤箱",
                        "餐具",
                        "道具菜板",
                        "燃气灶",
                        "电饭煲",
                        "洗涤用具",
                        "电磁炉",
                        "调料",
                        "微波炉",
                        "烧烤器具",
                        "整体厨具",
                )).apply {
                    setOkListener(object : SelectServiceDialog.OkCallback {
                        override fun result(result: String?) {
                            requireView().findViewById<SettingBar>(R.id.four_item_3).setRightText("($result)")
                        }

                    })
                }
            }
            R.id.four_item_4 -> {
                // Entertainment options for row 4.
                SelectServiceDialog(mContext, listOf(
                        "麻将机",
                        "游戏机",
                        "投影设备",
                        "桌面足球",
                        "桌球",
                        "卡拉ok/家庭影院",
                        "音响/蓝牙音箱",
                )).apply {
                    setOkListener(object : SelectServiceDialog.OkCallback {
                        override fun result(result: String?) {
                            requireView().findViewById<SettingBar>(R.id.four_item_4).setRightText("($result)")
                        }

                    })
                }
            }
            R.id.four_item_5 -> {
                // Safety and security options for row 5.
                SelectServiceDialog(mContext, listOf(
                        "保安",
                        "门禁系统",
                        "灭火器",
                        "只能门锁",
                        "火灾报警器",
                        "保险箱",
                )).apply {
                    setOkListener(object : SelectServiceDialog.OkCallback {
                        override fun result(result: String?) {
                            requireView().findViewById<SettingBar>(R.id.four_item_5).setRightText("($result)")
                        }

                    })
                }
            }
            R.id.four_item_6 -> {
                // Room and building feature options for row 6. 私家温泉 also appears in row 7's list.
                SelectServiceDialog(mContext, listOf(
                        "有窗户",
                        "落地窗",
                        "电梯",
                        "私家花园",
                        "私家泳池",
                        "30平米以上独立客厅",
                        "观景露台",
                        "私家温泉",
                )).apply {
                    setOkListener(object : SelectServiceDialog.OkCallback {
                        override fun result(result: String?) {
                            requireView().findViewById<SettingBar>(R.id.four_item_6).setRightText("($result)")
                        }

                    })
                }
            }
            R.id.four_item_7 -> {
                // Nearby facility options for row 7.
                SelectServiceDialog(mContext, listOf(
                        "餐厅",
                        "超市",
                        "提款机",
                        "药店",
                        "菜市场",
                        "免费停车",
                        "儿童乐园",
                        "泳池",
                        "私家温泉",
                )).apply {
                    setOkListener(object : SelectServiceDialog.OkCallback {
                        override fun result(result: String?) {
                            requireView().findViewById<SettingBar>(R.id.four_item_7).setRightText("($result)")
                        }

                    })
                }
            }
            R.id.four_item_8 -> {
                // Extra service options for row 8.
                SelectServiceDialog(mContext, listOf(
                        "行李寄存",
                        "急救包",
                        "可携带宠物",
                        "机场接送",
                        "火车站接送",
                )).apply {
                    setOkListener(object : SelectServiceDialog.OkCallback {
                        override fun result(result: String?) {
                            // Last row: the confirmed text goes into four_item_8, following the
                            // same pattern as rows 1 to 7.
                            requireView().findViewById<SettingBar>(R.id.four_item_8).setRightText("($result)")
                        }

                    })
                }
            }
            else -> {
                null
            }
        }
        // Shows the dialog that the when produced, using the fragment's activity as the popup's
        // context. The dialog is kept in a local val, not a field, so each tap shows a newly built
        // instance.
        XPopup.Builder(this.activity).asCustom(dialog).show()
    }

}
