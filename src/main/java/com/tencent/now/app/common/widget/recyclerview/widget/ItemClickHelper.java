/*
 * Gives empty bodies for both ItemClickListener callbacks, so a subclass overrides only the
 * callback it needs.
 */
package com.tencent.now.app.common.widget.recyclerview.widget;

import android.view.View;

public abstract class ItemClickHelper implements CommonViewHolder.ItemClickListener {

    @Override
    public void onItemLongClick(int position, View view) {
        //nothing to do
    }

    @Override
    public void onItemClick(int position, View view) {
        //nothing to do    
    }
}
