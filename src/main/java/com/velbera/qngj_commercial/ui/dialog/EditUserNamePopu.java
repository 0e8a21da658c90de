/*
 * Holds the starting name and the callback from its constructor and wires both buttons in
 * onCreate; only confirm with non-blank text reaches the callback.
 */
package com.velbera.qngj_commercial.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;

/**
 * Popup for editing the operator's name: it opens with the current name, and confirm hands the
 * new name to the callback and closes. An empty name is not handed on.
 */
public class EditUserNamePopu extends CenterPopupView {

    private final String currentName;
    private final ItemOnClickInterface itemOnClickInterface;

    public EditUserNamePopu(Context context, String currentName, ItemOnClickInterface itemOnClickInterface) {
        super(context);
        this.currentName = currentName;
        this.itemOnClickInterface = itemOnClickInterface;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.edit_user_name_popu;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EditText edit = findViewById(R.id.edit_user_name);
        // A null name leaves the field empty.
        if (currentName != null) {
            edit.setText(currentName);
        }
        findViewById(R.id.edit_user_name_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.edit_user_name_sure).setOnClickListener(v -> {
            // The text is trimmed first, so a name of only spaces counts as empty: a toast asks
            // for a name and the popup stays open.
            String name = edit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show("请输入姓名");
                return;
            }
            // Closes before passing the name on.
            dismiss();
            itemOnClickInterface.dataContent(name);
        });
    }

    public interface ItemOnClickInterface {
        void dataContent(String content);
    }
}
