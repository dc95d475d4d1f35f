/*
 * Declares the list adapter calls a list needs, namely count, item, id and row view, plus unInit
 * to release adapter state.
 */
package com.tencent.extroom.roomframework.common.widget.slideview.interf;

import android.view.View;
import android.view.ViewGroup;

public interface ListAdapterProxy{
    public int getCount() ;
    
    public Object getItem(int position) ;
    
    public long getItemId(int position);
    
    public View getView(int position, View convertView, ViewGroup parent);
    
    /**
     * 反初始化
     */
    public void unInit();
}
