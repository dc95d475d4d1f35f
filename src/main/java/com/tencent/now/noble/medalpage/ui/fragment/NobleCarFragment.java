/*
 * Extends the car page with a noble-car section. When the noble car list from the car data is
 * empty, it shows a guide view in place of the list, and the guide's button opens either the noble
 * page or the exclusive car screen. Besides the car data handled by the parent, it subscribes to
 * noble medal and user point updates, which supply the user's own level and point total for that
 * button. Subscriptions are added in onActivityCreated and removed in onDestroyView. Noble and
 * point data are re-requested on every resume, while car data is requested once.
 */
package com.tencent.now.noble.medalpage.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.falco.framework.Falco;
import com.tencent.intervideo.nobe.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.noble.medalpage.ExclusiveCarActivity;
import com.tencent.now.noble.medalpage.data.CarData;
import com.tencent.now.noble.medalpage.data.INobleMedalDataUpdateNotify;
import com.tencent.now.noble.medalpage.data.IUserPointUpdateNotify;
import com.tencent.now.noble.medalpage.data.NobleMedalData;
import com.tencent.now.noble.medalpage.data.UserPointData;

import java.util.Collections;

public class NobleCarFragment extends CarFragment implements INobleMedalDataUpdateNotify, IUserPointUpdateNotify {
    private static final String TAG = "NobleCarFragment";
    /**
     * Stays 0 until noble data with level info arrives, so a tap before then takes the level-0
     * path.
     */
    private int mSelfLevel = 0;
    /**
     * The point total from the latest user point update, handed to the exclusive car screen.
     */
    private long mPoint = 0;
    private View mGuideExchangeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mDataHandler!=null) {
            mDataHandler.removeNobleMedalDataUpdateListner(this);
            mDataHandler.removeUserPointUpdateListner(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(mDataHandler!=null) {
            // Runs on every resume, including the first, so the level and points used by the guide
            // button are refreshed whenever the page returns.
            mDataHandler.getNobleMedalData(mUin, true);
            mDataHandler.getUserPointData(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        ViewGroup container2 = (ViewGroup) root.findViewById(R.id.noble_container);
        // Inflated with no parent, so the root's layout parameters from the layout file are
        // dropped, and addView on the noble container supplies default ones.
        mGuideExchangeLayout = LayoutInflater.from(getContext()).inflate(R.layout.noble_empty_layout, null);
        ((ImageView) mGuideExchangeLayout.findViewById(R.id.noble_empty_pic)).setImageResource(R.drawable.noble_car_empty_icon);
        ((TextView) mGuideExchangeLayout.findViewById(R.id.noble_empty_title)).setText(R.string.car_no_noble_car_title);
        ((TextView) mGuideExchangeLayout.findViewById(R.id.noble_empty_desc)).setText(R.string.car_no_noble_car);
        mGuideExchangeLayout.findViewById(R.id.exchange_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With level 0 the button opens the noble page at level 0 and sends a click
                // report. Otherwise it opens the exclusive car screen with the uin, level and
                // points, passing the level twice.
                if (mSelfLevel == 0) {
                    AppRuntime.getTNowHandler().handle("tnow://openpage/noble?level=0", null);

                    Falco.getService(IBeaconService.class).report(
                        "me", "medal", "click",
                        Param.build(2));

                } else {
                    ExclusiveCarActivity.startActivity(getActivity(), mUin, mSelfLevel, mPoint,mSelfLevel,false);
                }
            }
        });
        container2.addView(mGuideExchangeLayout);
        // Starts hidden; showNoItemLayout decides when it appears.
        mGuideExchangeLayout.setVisibility(View.GONE);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mDataHandler != null) {
            mDataHandler.addNobleMedalDataUpdateListner(this);
            mDataHandler.addUserPointUpdateListner(this);
            mDataHandler.getCarData(mUin, true);
        }
    }

    @Override
    protected void showNoItemLayout(boolean show) {
        // Replaces the parent's empty view, so this fragment's empty state is the guide view.
        mGuideExchangeLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onUpdate(CarData data) {
        // The parent handles the update first; the code after it only decides the noble-car part.
        super.onUpdate(data);
        if(data==null)
            return;

        // A null or empty noble list shows the guide and leaves the adapter untouched, so rows
        // from an earlier update stay in it.
        if (data.nobleCarList == null || data.nobleCarList.isEmpty()) {
            showNoItemLayout(true);
            return;
        }
        showNoItemLayout(false);

        if(mCarAdapter==null)
            return;

        // Sorting uses the elements' natural order, and filterListByUsed may then replace the
        // list. The result is written back into data.nobleCarList, so the CarData object passed in
        // is changed too.
        Collections.sort(data.nobleCarList);
        data.nobleCarList = filterListByUsed(data.nobleCarList);
        mCarAdapter.setData(data.nobleCarList);
        mCarAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdate(NobleMedalData data) {
        if (data == null) {
            return;
        }
        if (data.levelInfo != null) {
            // The level comes from levelInfo here, while the medal page reads nobleInfo instead.
            mSelfLevel = data.levelInfo.level;
        }
    }

    @Override
    public void onUpdate(UserPointData data) {
        if (data == null) {
            return;
        }
        if (data.pointInfo != null) {
            mPoint = data.pointInfo.totalPoint;
        }
    }
}
