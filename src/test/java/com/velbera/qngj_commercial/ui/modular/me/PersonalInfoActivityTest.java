/*
 * Edits the operator's name and avatar on PersonalInfoActivity and checks that the 我的 tab on the
 * same MainActivity follows. The name goes through a dialog and must land in the operator map that
 * loginOperator returned. The avatar is supplied twice, first from the album and then from the
 * camera. Each time a small file is written to the cache, handed back through returnPicked,
 * uploaded, and fetched from the server's URL under account/ plus the stored head_img.
 */
package com.velbera.qngj_commercial.ui.modular.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** The 我的 tab shows the operator; PersonalInfo edits the name and the avatar, and the tab follows. */
public class PersonalInfoActivityTest extends MeTest {

    @Test
    public void editsNameAndAvatar() throws Exception {
        Map<String, Object> op = loginOperator("pw");
        MainActivity main = openMeTab();
        waitUntil(() -> "王经理".equals(text(main.getWindow().getDecorView(), R.id.me_name)));
        Activity info = follow(main, R.id.me_info);
        // The phone row shows PHONE, the operator's username.
        waitUntil(() -> PHONE.equals(text(info.getWindow().getDecorView(), R.id.user_phone_tv)));

        info.findViewById(R.id.userNameRelative).performClick();
        // The name dialog opens filled with the current name.
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.edit_user_name);
        assertEquals("王经理", name.getText().toString());
        name.setText("李店长");
        tapInDialog("确定");
        waitForToast("编辑成功");
        // Checking the map from loginOperator shows that the edit reached the stored operator row.
        assertEquals("李店长", op.get("name"));
        // The tab that is still open under this screen updates its name without being reopened.
        waitUntil(() -> "李店长".equals(text(main.getWindow().getDecorView(), R.id.me_name)));

        // Written as the picked file; the upload is compared with it byte for byte.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File picked = new File(info.getCacheDir(), "face.png");
        Files.write(picked.toPath(), png);
        // Returns the intent of the picker that the avatar tap and the 相册 choice start, for
        // returnPicked to answer.
        Intent pick = tapUntilStarted(info, () -> {
            info.findViewById(R.id.userImageRelative).performClick();
            tapInDialog("相册");
        });
        returnPicked(info, pick, picked);
        waitForToast("头像修改成功");
        // A changed avatar closes the screen.
        assertTrue(info.isFinishing());
        // head_img is read after the upload, when the operator row holds the new file's name.
        String avatar = "/account/" + op.get("head_img");
        waitUntil(() -> server.served().containsKey(avatar));
        assertArrayEquals(png, server.served().get(avatar));
        // Fetching through the server's URL checks that the file is served, not just stored.
        assertArrayEquals(png, fetch(server.url() + "account/" + op.get("head_img")));

        // 相机: the photo the camera took comes back as the album's pick does, and is uploaded the same way.
        // The selector drops its image engine when it closes, so the camera request must set one.
        PictureSelectionConfig.destroy();
        // Opens a fresh PersonalInfo from the main screen, since the first one finished.
        Activity again = follow(main, R.id.me_info);
        byte[] photo = {(byte) 0x89, 'P', 'N', 'G', 4, 5, 6};
        File taken = new File(again.getCacheDir(), "camera.png");
        Files.write(taken.toPath(), photo);
        Intent shoot = tapUntilStarted(again, () -> {
            again.findViewById(R.id.userImageRelative).performClick();
            tapInDialog("相机");
        });
        // The 相机 choice starts the selector's camera activity rather than the album.
        assertEquals(PictureSelectorCameraEmptyActivity.class.getName(), shoot.getComponent().getClassName());
        returnPicked(again, shoot, taken);
        // The first pass shows that finishing follows the successful upload, so this wait marks
        // the new photo as stored before the fetch.
        waitUntil(again::isFinishing);
        assertArrayEquals(photo, fetch(server.url() + "account/" + op.get("head_img")));
    }
}
