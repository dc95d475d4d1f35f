/*
 * Supplies the three party pages to a ViewPager, inflating a separate layout for each position and
 * tracking live page views in a map keyed by position. instantiateItem adds the view, records it,
 * and then fires the OnViewCreate callback, so a listener can fetch the view through getView
 * during that call. destroyItem removes the view from both the container and the map. Positions 0
 * to 2 are the page indices shared with the fragment.
 */
package com.tencent.party

import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.huiyin.party.R

/**
 * The fragment uses these page positions to choose a controller; TAB_NUM must match their count.
 */
const val ATTENTION_PAGE_INDEX = 0;

const val HOT_PAGE_INDEX = 1;

const val NEIGHBOURHOOD_PAGE_INDEX = 2;

private const val TAB_NUM = 3;

class PartyPagerAdapter :PagerAdapter() {

    private var viewCreateListener: OnViewCreate? = null;

    override fun getCount(): Int {
        return TAB_NUM;
    }

    /**
     * Holds only pages that are currently instantiated; an entry is absent before instantiateItem
     * and after destroyItem.
     */
    private val views: MutableMap<Int, View> = mutableMapOf();

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj;
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A position outside the three constants yields a plain Any, which is neither added nor
        // recorded; with getCount at 3 no such position is requested.
        val view =  when(position) {
            ATTENTION_PAGE_INDEX -> {
                LayoutInflater.from(container.context).inflate(R.layout.party_attention_new_page_layout,container,false);
            }
            HOT_PAGE_INDEX -> {
                LayoutInflater.from(container.context).inflate(R.layout.party_hot_page_layout,container,false);
            }
            NEIGHBOURHOOD_PAGE_INDEX -> {
                LayoutInflater.from(container.context).inflate(R.layout.party_neighbourhood_page_layout,container,false);
            }
            else -> { Any(); }
        }
        if (view is View) {
            container.addView(view);
            views[position] = view;
            // Called after the map entry is stored, so getView(position) inside the callback
            // returns this view rather than null.
            viewCreateListener?.onViewCreate(position);
        }
        return view;
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is View) {
            container.removeView(obj);
            views.remove(position);
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when(position) {
            ATTENTION_PAGE_INDEX -> { "关注";}
            HOT_PAGE_INDEX -> {"热门";}
            NEIGHBOURHOOD_PAGE_INDEX-> {"附近";}
            else -> { null; }
        }
    }

    /**
     * Returns null for a position that is not currently instantiated.
     */
    fun getView(position: Int) : View?{
        return views[position];
    }

    fun setViewCreateListener(onViewCreate: OnViewCreate) {
        this.viewCreateListener = onViewCreate;
    }
}
