// Stand-in for the removed kotlin-android-extensions plugin: the view properties the code reads from input_id_card_dialog.
package kotlinx.android.synthetic.main.input_id_card_dialog.view

import android.view.View
import android.widget.EditText
import com.velbera.qngj_commercial.R

val View.username_et: EditText get() = findViewById(R.id.username_et)
val View.number_et: EditText get() = findViewById(R.id.number_et)
val View.close_iv: View get() = findViewById(R.id.close_iv)
val View.next_btn: View get() = findViewById(R.id.next_btn)
