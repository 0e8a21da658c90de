/*
 * Builds Curtain guide overlays, one per static method, each of which highlights a single view and
 * places a layout above it. Every method uses the same rounded shape of radius 5 and differs only
 * in padding and layout. The Activity argument is cast to FragmentActivity, so a caller passing
 * any other Activity gets a ClassCastException.
 */
package com.velbera.qngj_commercial.ui.guide;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.Padding;
import com.qw.curtain.lib.shape.RoundShape;
import com.velbera.qngj_commercial.R;

public class CurtainFlowUtils {

    public final static int ID_STEP_1 = 1;
    private final static int ID_STEP_2 = 2;
    private final static int ID_STEP_3 = 3;

    public static Curtain getStepOneGuide(final Activity activity,TextView tv) {

        // Padding.all(5) widens the highlighted area by 5 on every side of tv.
        return new Curtain((FragmentActivity) activity)
                .with(tv)
                .withPadding(tv, Padding.all(5))
                .withShape(tv, new RoundShape(5))
                .setTopView(R.layout.new_bie_guide_one_layout);
    }

    public static Curtain getStepOneGuideStore(final Activity activity,TextView tv) {

        // These values are negative, unlike those in the other methods, so the highlight is pulled
        // inside the view's bounds, by 25 on the horizontal sides and 40 on the vertical sides.
        return new Curtain((FragmentActivity) activity)
                .with(tv)
                .withPadding(tv, Padding.only(-25, -40, -25, -40))
                .withShape(tv, new RoundShape(5))
                .setTopView(R.layout.new_bie_guide_store_layout);
    }

    public static Curtain getStepOneGuideHouse(final Activity activity,TextView tv) {

        return new Curtain((FragmentActivity) activity)
                .with(tv)
                .withPadding(tv, Padding.all(10))
                .withShape(tv, new RoundShape(5))
                .setTopView(R.layout.new_bie_guide_house_layout);
    }

    /**
     * Takes a RelativeLayout rather than a TextView, and Curtain accepts either view type.
     */
    public static Curtain getStepOneGuideAddHouse(final Activity activity,RelativeLayout tv) {

        return new Curtain((FragmentActivity) activity)
                .with(tv)
                .withPadding(tv, Padding.all(5))
                .withShape(tv, new RoundShape(5))
                .setTopView(R.layout.new_bie_guide_add_house_layout);
    }

}
