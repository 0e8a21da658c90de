/*
 * Opens the catering manager on the CateringTest seed and reads the single restaurant row: its
 * name, store and dish count of 2. It then follows the row's click to the details screen with
 * restaurant_id r1, where it reads the store, the location and the second of the two dishes.
 */
package com.velbera.qngj_commercial.ui.modular.catering;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.velbera.qngj_commercial.R;

import org.junit.Test;

/** The restaurants of the store, and one restaurant's details. */
public class BrowseRestaurantsTest extends CateringTest {

    @Test
    public void listsRestaurantsAndOpensOne() {
        CateringManageActivity screen = open(CateringManageActivity.class);
        assertEquals("西湖店", screen.getTitleBar().getRightTitle().toString());
        View row = row(screen.findViewById(R.id.dining_room_recyclerview), 1, 0);
        assertEquals("湖畔餐厅", text(row, R.id.ctName));
        assertEquals("所属门店：西湖店", text(row, R.id.storeName));
        assertEquals("菜品总数：2", text(row, R.id.cpSum));

        row.performClick();
        Intent started = waitForStarted(screen);
        assertEquals("r1", started.getStringExtra("restaurant_id"));
        DiningRoomDetailsActivity details = open(started);
        // The details arrive after the screen opens, so the trimmed title is waited on before the
        // other fields are read.
        waitUntil(() -> details.getTitleBar().getLeftView().getText().toString().trim().equals("湖畔餐厅-餐厅详情"));
        assertEquals("西湖店", text(details, R.id.ctStoreName));
        assertEquals("一楼", text(details, R.id.ctAddress));
        assertEquals("虾仁", text(row(details.findViewById(R.id.cai_pin_item_recycle), 2, 1), R.id.cpNameItem));
    }
}
