/*
 * Feeds a view pager with one full-bleed image page per entry of BANNERS. The pager asks getCount
 * for the number of pages and getItem for each page's fragment. That fragment gets its drawable id
 * through its arguments bundle and draws it in onCreateView.
 */
package com.app.ssas.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The main menu's banner pager: one page a banner image.
 */
public class TestFragmentAdapter extends FragmentPagerAdapter {

	private static final int[] BANNERS = { R.drawable.banner_one,
			R.drawable.banner_two, R.drawable.banner_three };

	public TestFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		BannerFragment fragment = new BannerFragment();
		Bundle args = new Bundle();
		// The id travels in the arguments rather than a field, so a fragment that the framework
		// recreates still knows its image. Position runs from 0 to 2, bounded by getCount.
		args.putInt(BannerFragment.IMAGE, BANNERS[position]);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return BANNERS.length;
	}

	public static class BannerFragment extends Fragment {
		static final String IMAGE = "image";

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			ImageView image = new ImageView(getActivity());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageResource(getArguments().getInt(IMAGE));
			return image;
		}
	}
}
