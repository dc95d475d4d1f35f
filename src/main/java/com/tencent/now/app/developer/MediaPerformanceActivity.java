/*
 * Screen with four check boxes, each tied to a SystemDictionary key whose name comes from a string
 * resource. Each box shows the stored value and writes a new value back when toggled. The mapping
 * is inverted: a stored value above 0 shows unchecked, and checking a box stores 0.
 */
package com.tencent.now.app.developer;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.tencent.mediasdk.common.SystemDictionary;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now_biz_module.R;

/**
 * mediasdk 相关performance
 */
public class MediaPerformanceActivity extends LiveCommonTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_performance);

        initGUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initGUi() {
        CheckBox beauty_checkbox = (CheckBox) findViewById(R.id.beauty_switch_checkbox);
        updateData(beauty_checkbox, getResources().getString(R.string.BeautyRenderSwitch));


        CheckBox video_capture = (CheckBox) findViewById(R.id.video_capture_checkbox);
        updateData(video_capture, getResources().getString(R.string.VideoCaptureSwitch));


        CheckBox audio_capture = (CheckBox) findViewById(R.id.audio_capture_checkbox);
        updateData(audio_capture, getResources().getString(R.string.AudioCaptureSwitch));


        CheckBox mediaTips = (CheckBox) findViewById(R.id.MediaTips_checkbox);
        updateData(mediaTips, getResources().getString(R.string.OpenSdkTipsSwitch));

    }

    private void updateData(CheckBox checkBox, final String key) {
        // A check box missing from the layout is skipped silently.
        if (checkBox != null) {
            // The stored value is parsed as an integer before it is compared.
            int value = Integer.valueOf(SystemDictionary.instance().load(key));
            // Any value above 0 shows unchecked, and 0 or below shows checked; a stored 1 leaves
            // the box unchecked.
            checkBox.setChecked(value > 0 ? false : true);
            // The listener is attached after setChecked, so setting the initial state writes
            // nothing back.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking stores 1 and checking stores 0, the inverse of the display rule
                    // above.
                    if (!isChecked) {
                        SystemDictionary.instance().set(key, 1);
                    } else {
                        SystemDictionary.instance().set(key, 0);
                    }
                }
            });
        }
    }
}
