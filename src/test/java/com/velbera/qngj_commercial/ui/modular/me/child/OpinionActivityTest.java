/*
 * Sends feedback from 意见反馈. An empty text is refused with a toast; a filled one is stored in the
 * feedback table under op1, and then the screen closes.
 */
package com.velbera.qngj_commercial.ui.modular.me.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.me.MeTest;

import org.junit.Test;

import java.util.Map;

/** Feedback from 其他设置 → 意见反馈. */
public class OpinionActivityTest extends MeTest {

    @Test
    public void sendsFeedback() {
        loginOperator("pw");
        Activity opinion = follow(follow(openMeTab(), R.id.me_setting), R.id.yj);
        // With nothing typed, the button only shows 请填写提交的意见内容.
        opinion.findViewById(R.id.account_login_btn).performClick();
        assertEquals("请填写提交的意见内容", lastToast());

        type(opinion, R.id.yiJia, "房态日历希望能按周显示");
        opinion.findViewById(R.id.account_login_btn).performClick();
        waitForToast("提交成功");
        assertTrue(opinion.isFinishing());
        // Reads the first feedback row, the only one this test sends.
        Map<String, Object> feedback = server.table("feedback").get(0);
        assertEquals("op1", feedback.get("operator_id"));
        assertEquals("房态日历希望能按周显示", feedback.get("contents"));
    }
}
