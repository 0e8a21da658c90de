// Stand-in for the removed kotlin-android-extensions plugin: the view properties the code reads from add_house_dialog.
package kotlinx.android.synthetic.main.add_house_dialog.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velbera.qngj_commercial.R

val View.close: View get() = findViewById(R.id.close)
val View.ok_tv: View get() = findViewById(R.id.ok_tv)
val View.addHouseRecyclerView: RecyclerView get() = findViewById(R.id.addHouseRecyclerView)
