/*
 * Installs a solid-colour GradientDrawable as an EditText's text cursor, and skips null input and
 * devices below Android Q.
 */
package com.tencent.now.app.videoroom.logic;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.EditText;

public class EditTextUtil {
    /** Gives the input a 2 px cursor in the given colour. */
    public static void setCursorColor(EditText editText, int color) {
        // setTextCursorDrawable exists only from API 29 (Q), so older devices keep their default
        // cursor.
        if (editText == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        GradientDrawable cursor = new GradientDrawable();
        cursor.setColor(color);
        cursor.setSize(2, (int) editText.getTextSize());
        editText.setTextCursorDrawable(cursor);
    }
}
