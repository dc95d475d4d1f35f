/*
 * Fragment for the advanced-features page: it only inflates its static layout, without a parent,
 * and holds no state or listeners.
 */
package com.tencent.now.app.developer.PushAll.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.now_biz_module.R;

public class AutoHighConfigFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pushall_autohigh_config_layout, null);
    }
}
