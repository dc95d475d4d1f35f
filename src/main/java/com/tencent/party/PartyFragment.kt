/*
 * Builds the three-page party screen: it inflates the layout, wires a ViewPager to
 * PartyPagerAdapter and a styled tab strip, and opens on the hot page. Page controllers are
 * created lazily from the adapter's view-created callback. Each looks up its page view in the
 * adapter by position, so a controller exists only after its page has been instantiated. The
 * attention page is fed through a channel by AttentionDataProvider, which is started here.
 * onDestroyView stops all controllers, then the provider, then closes the channel. Page selection
 * is forwarded to an optional OnPageChanged listener.
 */
package com.tencent.party

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.beacon.IBeaconService
import com.tencent.component.appx.utils.FalcoUtils
import com.tencent.falco.framework.Falco
import com.tencent.falco.sofia.SofiaUtils
import com.tencent.now.app.common.widget.NewPagerSlidingTabStrip
import com.tencent.huiyin.party.R
import com.tencent.party.attention.AttentionAnchorListData
import com.tencent.party.attention.AttentionController
import com.tencent.party.attention.AttentionDataProvider
import kotlinx.coroutines.channels.Channel

private const val HOT_PAGE_URL =
    "https://app.example/mobile/topic/detail.html?_bid=3804&topic=%E4%BA%A4%E5%8F%8B&_cgi_r_key" +
            "=%E4%BA%A4%E5%8F%8B&from=recommend&_lr=1&_webviewpreload=1&_md=rn"

/**
 * Loaded by the neighbourhood page; its query carries fixed zero longitude and latitude values.
 */
private const val NEIGHBOURHOOD_PAGE_URL =
    "https://app.example/app/nearbyjiaoyou/index.html?_bid=3802&" +
            "longitude=0&latitude=0"

/**
 * Hosts three tabs. Each page's controller is built the first time the adapter instantiates that
 * page, and all of them are stopped and dropped in onDestroyView.
 */
class PartyFragment : Fragment() {

    /** 页面切换时的回调 */
    private var onPageChanged: OnPageChanged? = null;

    /**
     * Built at most once per view, when the attention page is first instantiated; it is null
     * before that and after onDestroyView.
     */
    private var attentionController: AttentionController? = null;
    /**
     * Rendezvous channel that carries anchor list data from the provider to the controller. Both
     * are made with each view in onCreateView; onDestroyView stops the provider and closes it.
     */
    private lateinit var attentionChannel: Channel<AttentionAnchorListData>;
    /**
     * Made with each view; its fetchNextPage and refresh are passed to AttentionController as
     * callbacks.
     */
    private lateinit var attentionDataProvider: AttentionDataProvider;

    /**
     * Set by addWeb when the hot page is first instantiated; later callbacks get the same instance
     * back.
     */
    private var hotPageController: HotPageWebController? = null;

    private var neighbourhoodPageController: NeighbourhoodWebController? = null;

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A new channel and provider are made per view because onDestroyView closes the previous
        // channel, and a closed channel cannot carry data again.
        attentionChannel = Channel();
        attentionDataProvider = AttentionDataProvider(attentionChannel);
        val view = inflater.inflate(R.layout.party_fragment_layout, container, false);
        val rootView = view.findViewById<View>(R.id.root_view);
        // Top padding equal to the status bar height keeps the content below the status bar.
        rootView.setPadding(0, SofiaUtils.getStatusBarHeight(view.context), 0, 0);
        val viewPager = view.findViewById<ViewPager>(R.id.view_pager);
        val adapter = PartyPagerAdapter();
        viewPager.adapter = adapter;
        // With three pages, a limit of 2 keeps every instantiated page attached whichever page is
        // current, so destroyItem never discards a view that a controller is bound to.
        viewPager.offscreenPageLimit = 2;
        // This must be registered before the pager instantiates its pages; otherwise no callback
        // fires and no controller is built.
        adapter.setViewCreateListener(object : OnViewCreate {
            override fun onViewCreate(position: Int) {
                when (position) {
                    ATTENTION_PAGE_INDEX -> {
                        // The callback can fire again for the same position; the null check keeps
                        // a single controller and a single initial refresh.
                        if (attentionController == null) {
                            val temp = adapter.getView(position) as ViewGroup;
                            attentionController = AttentionController(
                                temp,
                                attentionChannel,
                                attentionDataProvider::fetchNextPage,
                                attentionDataProvider::refresh,
                            );
                            attentionController?.start();
                            // The first data page is requested only after the controller exists
                            // and has been started.
                            attentionDataProvider.refresh();
                        }
                        // This sits outside the null check, so the view is reported on every
                        // instantiation of the attention page.
                        Falco.getService<IBeaconService>(IBeaconService::class.java)
                            .report("party", "follow", "view");
                    }
                    // addWeb returns hotPageController unchanged if it is already set, so repeated
                    // callbacks keep the first controller.
                    HOT_PAGE_INDEX -> {
                        hotPageController = addWeb(
                            hotPageController,
                            adapter.getView(position) as ViewGroup,
                            HOT_PAGE_URL
                        );
                    }
                    NEIGHBOURHOOD_PAGE_INDEX -> {
                        neighbourhoodPageController = addWeb(
                            neighbourhoodPageController,
                            adapter.getView(position) as ViewGroup,
                            NEIGHBOURHOOD_PAGE_URL
                        )
                    }
                }
            }
        })
        // Started once per view and stopped in onDestroyView.
        attentionDataProvider.start();
        val tabs = view.findViewById<NewPagerSlidingTabStrip>(R.id.pager_indicator);
        tabs.setShouldExpand(true);
        tabs.setIndicatorColor(Color.TRANSPARENT);
        // Selected tab text is 24dp and other tabs are 16dp; setScrollAnimSize animates between
        // those same two sizes while swiping.
        tabs.setSelectedTextSize(FalcoUtils.UI.dip2px(24.0f).toInt());
        tabs.setTextSize(FalcoUtils.UI.dip2px(16.0f).toInt());
        tabs.setScrollAnimSize(16.0f, 24.0f);
        tabs.setTextColor(Color.parseColor("#e5ffffff"));
        tabs.setUnSelectedTextColor(Color.parseColor("#99ffffff"));
        tabs.setViewPager(viewPager);
        tabs.setDividerColor(Color.TRANSPARENT);
        tabs.setUnderlineColor(Color.TRANSPARENT);
        tabs.setIconIndicator(
            com.tencent.huiyin.theme_interface.R.drawable.indicator_icon,
            FalcoUtils.UI.dip2px(49.0f).toInt(),
            FalcoUtils.UI.dip2px(7.0f).toInt()
        );
        // Opens on HOT_PAGE_INDEX (1) with a smooth scroll. The page-change listener is added
        // after this call, so this initial selection never reaches onPageChanged.
        viewPager.setCurrentItem(1, true);
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Every selection reports PageState(true), whichever page is chosen; only the
                // attention page also triggers a controller report, and only once its controller
                // exists.
                onPageChanged?.onPageChanged(PageState(true));
                if (position == ATTENTION_PAGE_INDEX) {
                    attentionController?.reportRecommendPageView();
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        });
        return view;
    }

    /**
     * Returns the existing controller unchanged. Otherwise it builds one inside the page's
     * web_container and component_container views; activity is null if the fragment is detached.
     */
    private fun addWeb(
        web: HotPageWebController?,
        view: ViewGroup,
        url: String,
    ): HotPageWebController {
        if (web != null) {
            return web;
        }
        return HotPageWebController(
            view.findViewById(R.id.web_container),
            view.findViewById(R.id.component_container),
            url,
            activity as Activity?,
        );
    }

    /**
     * Same as the hot-page overload, but for NeighbourhoodWebController.
     */
    private fun addWeb(
        web: NeighbourhoodWebController?,
        view: ViewGroup,
        url: String,
    ): NeighbourhoodWebController {
        if (web != null) {
            return web;
        }
        return NeighbourhoodWebController(
            view.findViewById(R.id.web_container),
            view.findViewById(R.id.component_container),
            url,
            activity as Activity?,
        );
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setStateChangeListener(onPageChanged: OnPageChanged) {
        this.onPageChanged = onPageChanged;
    }

    /**
     * Stops the controllers and the provider before closing the channel they share. The controllers
     * are dropped with the view, so a view made again builds its own.
     */
    override fun onDestroyView() {
        attentionController?.stop();
        attentionController = null;
        hotPageController?.stopWeb();
        hotPageController = null;
        neighbourhoodPageController?.stopWeb();
        neighbourhoodPageController = null;
        // The provider is stopped before the channel is closed, so it is not left sending into a
        // closed channel.
        attentionDataProvider.stop();
        attentionChannel.close();
        super.onDestroyView()
    }
}
