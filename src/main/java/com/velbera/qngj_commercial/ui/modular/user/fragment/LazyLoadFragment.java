package com.velbera.qngj_commercial.ui.modular.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hjq.toast.ToastUtils;
import com.velbera.qngj_commercial.mode.common.MyActivity;

/**
 * A pager page that builds its content only when first shown: lazyLoad runs once per view, when
 * the view exists and the page is visible (by setUserVisibleHint, or by being resumed under
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT). A view made again after being destroyed loads again.
 */
public abstract class LazyLoadFragment extends Fragment {

    private View rootView;
    private boolean loaded;

    /** The page's layout. */
    protected abstract int setContentView();

    /** Finds the page's views and loads its data. */
    protected abstract void lazyLoad();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(setContentView(), container, false);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        loaded = false;
    }

    private void tryLoad() {
        if (!loaded && rootView != null && isResumed() && getUserVisibleHint()) {
            loaded = true;
            lazyLoad();
        }
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public void showToast(String text) {
        ToastUtils.show(text);
    }

    public void showDialog() {
        if (getActivity() instanceof MyActivity) {
            ((MyActivity) getActivity()).showDialog();
        }
    }

    public void hideDialog() {
        if (getActivity() instanceof MyActivity) {
            ((MyActivity) getActivity()).hideDialog();
        }
    }
}
