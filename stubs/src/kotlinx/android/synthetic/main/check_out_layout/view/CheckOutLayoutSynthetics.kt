// Stand-in for the removed kotlin-android-extensions plugin: the view properties the code reads from check_out_layout.
package kotlinx.android.synthetic.main.check_out_layout.view

import android.view.View
import android.widget.TextView
import com.velbera.qngj_commercial.R

val View.close: View get() = findViewById(R.id.close)
val View.ok_btn: View get() = findViewById(R.id.ok_btn)
val View.content_tv: TextView get() = findViewById(R.id.content_tv)
