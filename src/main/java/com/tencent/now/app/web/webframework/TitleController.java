/*
 * Links a CommonActionBar to page events. Title changes are passed on to the bar, the title is
 * blanked on page error or timeout, and taps on the title view go to an optional listener. With a
 * null action bar, every method does nothing.
 */
package com.tencent.now.app.web.webframework;

import android.view.View;

import com.tencent.now.app.common.widget.CommonActionBar;

public class TitleController implements IComponent {

    private CommonActionBar mTitle;
    private TitleClickListener mListener;

    public TitleController(CommonActionBar actionBar, TitleClickListener listener) {
        mTitle = actionBar;
        mListener = listener;
        if (mTitle != null) {
            // The listener is checked when the click happens, so a null listener just makes taps
            // do nothing.
            mTitle.getTitleView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onTitleClick();
                    }
                }
            });
        }
    }

    @Override
    public void onTitleChange(String title) {
        if (mTitle != null) {
            mTitle.setTitle(title);
        }
    }

    @Override
    public void onPageError(String url, String description, boolean isForMainFrame) {
        if (mTitle != null) {
            // The empty string clears a title left over from the page that failed.
            mTitle.setTitle("");
        }
    }

    @Override
    public void onTimeout(String url) {
        if (mTitle != null) {
            mTitle.setTitle("");
        }
    }

    @Override
    public void onPageBegin(boolean needLoading) {
        // leave empty
    }

    @Override
    public void onPageComplete(boolean success) {
        // leave empty
    }

    @Override
    public void onDestroy() {
        // leave empty
    }

    @Override
    public void onBackPress() {
        // leave empty
    }

    public interface TitleClickListener {
        void onTitleClick();
    }
}
