/*
 * Builds the chooser as a three-step walk held in the builder's fields. mProvince and mCity record
 * how far the user has gone, and onPicked reads them to decide whether a tap picks a province, a
 * city or a district. The data is read once from the assets in the constructor. A single name list
 * backs the ListView, so each step only refills mNames and notifies the adapter. Both the close
 * button and finish dismiss before calling the listener with the dialog from create(), where the
 * window is pinned to the bottom.
 */
package com.velbera.qngj_commercial.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.common.BaseDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A bottom region chooser over the regions in assets/province.json: the list shows the provinces;
 * tapping one shows its cities, tapping a city shows its districts, and tapping a district closes the
 * dialog and passes the three names. With setIgnoreArea() (or a city without districts) tapping the
 * city finishes, with an empty area. Cancel only closes.
 */
public final class AddressDialog {

    /**
     * Receives the outcome; onCancel does nothing unless overridden.
     */
    public interface OnListener {
        void onSelected(BaseDialog dialog, String province, String city, String area);

        default void onCancel(BaseDialog dialog) {
        }
    }

    /** One region of the data file: its name, and either its cities or its districts. */
    private static final class Region {
        /**
         * Gson fills these fields by their names, so the JSON keys must be name, city and area; a
         * province uses city, a city uses area.
         */
        String name;
        List<Region> city;
        List<String> area;
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mPathView;
        private final List<String> mNames = new ArrayList<>();
        private final ArrayAdapter<String> mAdapter;
        private final List<Region> mProvinces;
        private Region mProvince;
        private Region mCity;
        private boolean mIgnoreArea;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.address_dialog);
            // Fixes the height at 60% of the screen height, e.g. 1200 px on a 2000 px tall
            // display.
            setHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f));
            mTitleView = findViewById(R.id.tv_address_title);
            mPathView = findViewById(R.id.tv_address_path);
            mProvinces = load(context);
            ListView listView = findViewById(R.id.lv_address_list);
            mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, mNames);
            listView.setAdapter(mAdapter);
            // A row's position indexes mNames, which holds the current step's names in list order,
            // so onPicked can use it to index the same region list.
            listView.setOnItemClickListener((parent, view, position, id) -> onPicked(position));
            findViewById(R.id.tv_address_close).setOnClickListener((View v) -> {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(create());
                }
            });
            showNames(mProvinces);
        }

        /**
         * A missing or unreadable asset, or content that parses to null such as an empty file,
         * gives an empty list, so the dialog opens with no rows.
         */
        private static List<Region> load(Context context) {
            try (Reader reader = new InputStreamReader(context.getAssets().open("province.json"), StandardCharsets.UTF_8)) {
                List<Region> list = new Gson().fromJson(reader, new TypeToken<List<Region>>() {
                }.getType());
                return list != null ? list : new ArrayList<>();
            } catch (IOException e) {
                return new ArrayList<>();
            }
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        /** Stops at the city: the area passed is empty. */
        public Builder setIgnoreArea() {
            mIgnoreArea = true;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * For example, taps at 2, 0 and 3 take the third province, its first city, and that city's
         * fourth district.
         */
        private void onPicked(int position) {
            if (mProvince == null) {
                mProvince = mProvinces.get(position);
                mPathView.setText(mProvince.name);
                showNames(mProvince.city);
            } else if (mCity == null) {
                mCity = mProvince.city.get(position);
                // A city finishes at once with an empty area when areas are ignored or it has no
                // districts.
                if (mIgnoreArea || mCity.area == null || mCity.area.isEmpty()) {
                    finish("");
                } else {
                    mPathView.setText(mProvince.name + " " + mCity.name);
                    // Districts are plain strings, so they go into mNames directly instead of
                    // through showNames.
                    mNames.clear();
                    mNames.addAll(mCity.area);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                finish(mCity.area.get(position));
            }
        }

        /**
         * A null list, such as a province without cities, leaves the list empty.
         */
        private void showNames(List<Region> regions) {
            mNames.clear();
            if (regions != null) {
                for (Region r : regions) {
                    mNames.add(r.name);
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        /**
         * Reached only after both mProvince and mCity are set, so both names are present.
         */
        private void finish(String area) {
            dismiss();
            if (mListener != null) {
                mListener.onSelected(create(), mProvince.name, mCity.name, area);
            }
        }

        @Override
        public BaseDialog create() {
            BaseDialog dialog = super.create();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            return dialog;
        }
    }
}
