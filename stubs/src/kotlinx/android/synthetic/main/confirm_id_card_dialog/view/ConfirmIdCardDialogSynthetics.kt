// Stand-in for the removed kotlin-android-extensions plugin: the view properties the code reads from confirm_id_card_dialog.
package kotlinx.android.synthetic.main.confirm_id_card_dialog.view

import android.view.View
import android.widget.TextView
import com.velbera.qngj_commercial.R

val View.name_tv: TextView get() = findViewById(R.id.name_tv)
val View.code_tv: TextView get() = findViewById(R.id.code_tv)
val View.sure_btn: View get() = findViewById(R.id.sure_btn)
val View.input_tv: View get() = findViewById(R.id.input_tv)
