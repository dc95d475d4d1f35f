/*
 * Adds no behaviour to CommonViewHolder; its own type lets code tell this holder apart, and get
 * inflates the given layout into it without attaching it to the parent.
 */
package com.tencent.now.app.common.widget.recyclerview.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class EmptyViewHolder extends CommonViewHolder {

    public EmptyViewHolder(View view) {
        super(view);
    }

    public static EmptyViewHolder get(Context context, ViewGroup parent, int layoutId) {

        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new EmptyViewHolder(itemView);
    }
}
