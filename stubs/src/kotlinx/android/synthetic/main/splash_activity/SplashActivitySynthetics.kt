// Stand-in for the removed kotlin-android-extensions plugin: the view property the code reads from splash_activity.
package kotlinx.android.synthetic.main.splash_activity

import android.app.Activity
import android.widget.TextView
import com.velbera.qngj_commercial.R

val Activity.splash_tv: TextView get() = findViewById(R.id.splash_tv)
