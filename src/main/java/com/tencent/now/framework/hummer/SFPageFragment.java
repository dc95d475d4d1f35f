/*
 * Shows one page of system faces as a grid: the faces from position from up to, but not including,
 * to in the list for a face type, followed by one extra cell that acts as a delete button. The
 * range and type come from the argument bundle built by newInstance and are read in onCreate, so
 * the fragment needs those arguments before it is created. Taps on the grid go through the inner
 * adapter to the listener set with setOnSFChooseListener; with no listener set, they are ignored.
 */
package com.tencent.now.framework.hummer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.tencent.afwrapper.R;
import com.tencent.component.core.log.LogUtil;
import com.tencent.misc.utils.DeviceManager;

import java.io.Serializable;
import java.util.List;

public class SFPageFragment extends Fragment implements Serializable {
	private static final String TAG = "SFPageFrament";
	private static final long serialVersionUID = 7887894539747578001L;
	private int mFrom = 0;
	private int mTo = 0;
	private int mType = 0;
	private List<SystemFaces.SFItem> mFaces;
	private SystemFacesFragment.OnSFChooseListener mChooseListener;
	private GridView mGridView;

	public void setOnSFChooseListener(SystemFacesFragment.OnSFChooseListener l) {
		mChooseListener = l;
	}

	/**
	 * Packs the range and type under the keys "from", "to" and "type", which onCreate reads back.
	 */
	public static SFPageFragment newInstance(int from, int to, int type) {
		SFPageFragment fragment = new SFPageFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("from", from);
		bundle.putInt("to", to);
		bundle.putInt("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.v(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		int from = bundle.getInt("from");
		int to = bundle.getInt("to");
		int type = bundle.getInt("type");
		mFrom = from;
		mTo = to;
		mType = type;
		LogUtil.e("SFPageFrament", "from: " + mFrom + ", to: " + mTo);
		// subList needs 0 <= from <= to <= list size, or it throws IndexOutOfBoundsException. For
		// from 20 and to 40, the page holds 20 faces.
		mFaces = SystemFaces.getAllSystemFaces(mType).subList(from, to);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.v(TAG, "onCreateView");
		View v = inflater.inflate(R.layout.system_face_page, null);
		if (v != null) {
			mGridView = (GridView) v.findViewById(R.id.faces_list);
			if (mGridView != null) {
				FaceAdapter adapter = new FaceAdapter(getActivity());
				mGridView.setAdapter(adapter);
				mGridView.setOnItemClickListener(adapter);
			}
		}
		return v;
	}

	private class FaceAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
		Context mContext;

		public FaceAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			// Returns one more than the face count to make room for the trailing delete cell: 20
			// faces give 21 cells, and position 20 is the delete button.
			return mFaces.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// The position equal to the face count is the delete cell, which has no face item.
			if (position == mFaces.size()) {
				return null;
			} else {
				return mFaces.get(position);
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView img = null;
			// New cells are 35 dp squares converted to pixels. Recycled cells keep that size and
			// only get their background and image reset.
			if (convertView == null) {
				img = new ImageView(mContext);
				int faceSize = DeviceManager.dip2px(getContext(), 35.0f);
				img.setLayoutParams(new AbsListView.LayoutParams(faceSize, faceSize));
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} else {
				img = (ImageView) convertView;
			}
			img.setBackgroundResource(R.drawable.smiley_item_bg_s);
			if (position == mFaces.size()) {
				img.setImageResource(R.drawable.del_btn);
			} else {
				img.setImageResource(((SystemFaces.SFItem) getItem(position)).resId);
			}
			return img;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (mChooseListener == null) {
				return;
			}
			// Uses the same split as getView: the last cell reports onDeleteLast, and any other
			// cell reports the tapped face.
			if (position == mFaces.size()) {
				mChooseListener.onDeleteLast();
			} else {
				mChooseListener.onChoose((SystemFaces.SFItem) getItem(position));
			}

		}
	}

}
