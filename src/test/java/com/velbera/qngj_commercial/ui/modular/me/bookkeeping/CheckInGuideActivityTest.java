/*
 * Writes and then edits the check-in guide through the title bar's right button, which switches
 * between 编辑 and 保存. With no guide on the server, the empty view shows. Saving stores the text in
 * the guide table under op1 and shows it in the read-only text. A second edit starts from the
 * saved text, and a reopened screen loads that text.
 */
package com.velbera.qngj_commercial.ui.modular.me.bookkeeping;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.hjq.bar.TitleBar;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.me.MeTest;

import org.junit.Test;

/** The check-in guide, written the first time and then edited. */
public class CheckInGuideActivityTest extends MeTest {

    @Test
    public void writesAndEditsGuide() {
        loginOperator("pw");
        Activity guide = follow(openMeTab(), R.id.me_guide);
        TitleBar bar = guide.findViewById(R.id.title_bar);
        // An operator with no guide sees new_empty_ll.
        waitUntil(() -> guide.findViewById(R.id.new_empty_ll).getVisibility() == View.VISIBLE);

        // The first tap enters editing, so the button reads 保存.
        bar.getRightView().performClick();
        assertEquals("保存", bar.getRightTitle().toString());
        type(guide, R.id.guideEditCount, "14点后入住");
        bar.getRightView().performClick();
        // The button returns to 编辑 once the save is done.
        waitUntil(() -> "编辑".contentEquals(bar.getRightTitle()));
        assertEquals("14点后入住", server.find("guide", "operator_id", "op1").get("contents"));
        assertEquals("14点后入住", text(guide.getWindow().getDecorView(), R.id.guideTextCount));

        // 编辑 again: the editor holds the saved guide.
        bar.getRightView().performClick();
        assertEquals("14点后入住", text(guide.getWindow().getDecorView(), R.id.guideEditCount));
        type(guide, R.id.guideEditCount, "14点后入住，12点前退房");
        bar.getRightView().performClick();
        waitUntil(() -> "编辑".contentEquals(bar.getRightTitle()));
        assertEquals("14点后入住，12点前退房", server.find("guide", "operator_id", "op1").get("contents"));

        Activity again = follow(openMeTab(), R.id.me_guide);
        waitUntil(() -> "14点后入住，12点前退房".equals(text(again.getWindow().getDecorView(), R.id.guideTextCount)));
        // With a guide saved, a fresh screen shows checkInRelative.
        assertEquals(View.VISIBLE, again.findViewById(R.id.checkInRelative).getVisibility());
    }
}
