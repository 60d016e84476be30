/*
 * Binds a list of ParentModel items to expandable rows. Each row shows an HTML title and
 * description, and only the row at flipPos shows its details section and up arrow. A pinch on any
 * description rescales its text. The scale is held in the adapter, not per row, so every row bound
 * afterwards uses the new size too.
 */
package com.app.ssas.model;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ssas.activity.R;

import java.util.ArrayList;

public class HealthTipsAdapter extends BaseAdapter {
	private ArrayList<ParentModel> healthTipsAL;
	private LayoutInflater myInflater;
	private ParentModel parentModel;
	/**
	 * Index of the single expanded row; it starts at 0, so the first row is open until setFlipPos
	 * changes it.
	 */
	private int flipPos = 0;
	/**
	 * Pinch scale shared by all rows, clamped to 0.1–16 and added to fontsize to give the text
	 * size in sp.
	 */
	float mRatio = 1.0f;
	int mBaseDist;
	float mBaseRatio;
	float fontsize = 13;
	/**
	 * Change in finger spread, in pixels, that doubles or halves the scale.
	 */
	static final float STEP = 200;

	public HealthTipsAdapter(Context context,
			ArrayList<ParentModel> listItemsmodelAL) {

		healthTipsAL = listItemsmodelAL;
		myInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return healthTipsAL.size();
	}

	public ParentModel getItem(int position) {
		return healthTipsAL.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public int getFlipPos() {
		return flipPos; 
	}

	public void setFlipPos(int flipPos) {
		this.flipPos = flipPos;

	}

	static class ViewHolder {

		TextView healthTipTitle;
		TextView healthTipDescription;
		RelativeLayout rldetails;
		ImageView downArrow;
		ImageView uparrow;

	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {

			convertView = myInflater.inflate(
					R.layout.activity_health_tips_list_row, null);
			holder = new ViewHolder();
			holder.healthTipTitle = (TextView) convertView
					.findViewById(R.id.health_tip_name);
			holder.rldetails = (RelativeLayout) convertView
					.findViewById(R.id.rldetails);
			holder.healthTipDescription = (TextView) convertView
					.findViewById(R.id.tip_description);
			holder.downArrow = (ImageView) convertView
					.findViewById(R.id.arrow_im_down);
			holder.downArrow.setVisibility(ImageView.INVISIBLE);
			holder.uparrow = (ImageView) convertView
					.findViewById(R.id.arrow_image_up);
			holder.uparrow.setVisibility(ImageView.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		parentModel = getItem(position);
		final ViewHolder tipHolder = holder;
		holder.healthTipTitle.setText(Html.fromHtml(parentModel.getP_title()));
		holder.healthTipDescription.setText(Html.fromHtml(parentModel.getP_description()));
		holder.healthTipDescription.setTextSize(mRatio + fontsize);
		// Two-finger pinch scales the description text size
		holder.healthTipDescription.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				if (event.getPointerCount() == 2) {
					int action = event.getAction();
					int pureaction = action & MotionEvent.ACTION_MASK;
					if (pureaction == MotionEvent.ACTION_POINTER_DOWN) {
						mBaseDist = getDistance(event);
						mBaseRatio = mRatio;
					} else {
						// The scale grows exponentially with the change in spread since the
						// gesture began. Fingers going from 100 to 300 px apart give delta 1 and
						// multi 2, so a base ratio of 1 becomes 2 and the text size becomes 13 + 2
						// = 15. Closing from 300 to 100 px gives delta -1 and halves the ratio.
						float delta = ((float) getDistance(event) - mBaseDist)
								/ STEP;
						float multi = (float) Math.pow(2, delta);
						mRatio = Math.min(16.0f,
								Math.max(0.1f, mBaseRatio * multi));
						tipHolder.healthTipDescription.setTextSize(mRatio
								+ fontsize);
					}
				}
				// Returning true consumes every touch on the description, single-finger ones
				// included.
				return true;

			}
		});

		// Every bind first resets the row to the collapsed state, because a recycled row may still
		// be expanded from its previous position.
		holder.rldetails.setVisibility(ImageView.GONE);
		holder.downArrow.setVisibility(ImageView.VISIBLE);
		holder.uparrow.setVisibility(ImageView.INVISIBLE);
		if (position == getFlipPos()) {

			holder.rldetails.setVisibility(ImageView.VISIBLE);
			holder.downArrow.setVisibility(ImageView.INVISIBLE);
			holder.uparrow.setVisibility(ImageView.VISIBLE);

		}
		return convertView;
	}

	int getDistance(MotionEvent event) {
		// Each axis is truncated to int before squaring, so the distance is only accurate to about
		// a pixel.
		int dx = (int) (event.getX(0) - event.getX(1));
		int dy = (int) (event.getY(0) - event.getY(1));
		return (int) (Math.sqrt(dx * dx + dy * dy));
	}

	public boolean onTouch(View arg0, MotionEvent event) {

		return false;
	}

	}
