/*
 * Hosts the system face picker: a ViewPager of SFPageFragment pages holding 20 faces each, paired
 * with a circle page indicator. onCreate reads an optional face type from the arguments (0 when
 * absent) and builds the pager adapter, which onCreateView then attaches. Every page reports taps
 * to one shared listener. That listener forwards a chosen face to the InputAction as input(1,
 * item) and the delete cell as escape(). An OnTachListener set before attachment is told when the
 * fragment attaches and detaches.
 */
package com.tencent.now.framework.hummer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.afwrapper.R;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.common.widget.InputAction;
import com.tencent.now.app.common.widget.indicator.CirclePageIndicator;

public class SystemFacesFragment extends Fragment {
	private static final String TAG = "SystemFacesFragment";
	private static final int SF_PAGE_NUM = 20;
	ViewPager mPager;
	CirclePageIndicator mIndicator;
	private InputAction mInputAction;
	private OnTachListener mTachListener;
	SFPagerAdapter mPagerAdapter;

	public void setInputAction(InputAction input) {
		mInputAction = input;

	}

	public void setOnTachListener(OnTachListener listener) {
		mTachListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int type = 0;
		Bundle bundle = getArguments();
		if (bundle != null && bundle.containsKey("type")) {
			type = bundle.getInt("type");
		}
		// The adapter uses the child fragment manager so pages are nested under this fragment. The
		// adapter must exist before onCreateView hands it to the pager.
		mPagerAdapter = new SFPagerAdapter(getChildFragmentManager(), type);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// find pager & indicator && set base
		View v = inflater.inflate(R.layout.system_face_choose, container, false);
		if (v != null) {
			mPager = (ViewPager) v.findViewById(R.id.pager);
			mIndicator = (CirclePageIndicator) v.findViewById(R.id.pager_indicator);
			if (mPager != null && mIndicator != null) {
				mPager.setAdapter(mPagerAdapter);
				mIndicator.setViewPager(mPager);
				// Keeps one page on each side of the current one alive.
				mPager.setOffscreenPageLimit(1);
			}
		}
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (mTachListener != null) {
			mTachListener.onSystemFacesAttached();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (mTachListener != null) {
			mTachListener.onSystemFacesDetached();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * With no InputAction set, taps on faces and on the delete cell do nothing.
	 */
	private OnSFChooseListener mChooseListener = new OnSFChooseListener() {
		@Override
		public void onDeleteLast() {
			if (mInputAction != null) {
				mInputAction.escape();
			}
		}

		@Override
		public void onChoose(final SystemFaces.SFItem item) {
			if (mInputAction != null) {
				mInputAction.input(1, item);
			}
		}
	};

	private class SFPagerAdapter extends FragmentStatePagerAdapter {
		int mType = 0;

		public SFPagerAdapter(FragmentManager fm, int type) {
			super(fm);
			mType = type;
		}

		@Override
		public Fragment getItem(int position) {
			// Page p covers faces p*20 up to the smaller of p*20+20 and the total: with 105 faces,
			// page 5 covers 100 to 105.
			int from = position * SF_PAGE_NUM;
			int to = Math.min(from + SF_PAGE_NUM, SystemFaces.getTotalFaceNum(mType));
			SFPageFragment fragment = SFPageFragment.newInstance(from, to, mType);
			fragment.setOnSFChooseListener(mChooseListener);
			return fragment;
		}

		@Override
		public int getCount() {
			// Uses ceiling division so a partial last page still counts: 105 faces give (105 + 19)
			// / 20 = 6 pages, and 0 faces give 0.
			return (SystemFaces.getTotalFaceNum(mType) + SF_PAGE_NUM - 1) / SF_PAGE_NUM;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			// Pages restored from saved state skip getItem, so the listener is set here too.
			if (item instanceof SFPageFragment) {
				((SFPageFragment) item).setOnSFChooseListener(mChooseListener);
			}
			return item;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			// If restoring saved page state fails, the exception is logged rather than thrown.
			try{
				super.restoreState(state, loader);
			}catch(Exception e){
				 LogUtil.printStackTrace(e);
			}
		}

	}

	public interface OnSFChooseListener {
		void onDeleteLast();

		void onChoose(SystemFaces.SFItem item);
	}

	public interface OnTachListener {
		void onSystemFacesAttached();

		void onSystemFacesDetached();
	}

}
