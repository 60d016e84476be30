/*
 * Binds news and event entries to an expandable list in which at most one row, the one at flipPos,
 * shows its description panel and up arrow. Every getView call first collapses the row and then
 * expands it only when its position equals flipPos, so recycled rows never carry another row's
 * state. Callers pick the open row with setFlipPos; the new value shows the next time rows are
 * drawn.
 */
package com.app.ssas.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ssas.activity.R;
import com.app.ssas.model.NewsEventDetailsModel;

import java.util.ArrayList;

public class NewsEventsAdapter extends ArrayAdapter<NewsEventDetailsModel> {

	/**
	 * The list passed to this instance's constructor.
	 */
	private ArrayList<NewsEventDetailsModel> newsEventsAL;
	private LayoutInflater myInflater;
	private Context ctx;
	/**
	 * The item most recently bound by getView, overwritten on every call.
	 */
	private NewsEventDetailsModel newsEvent;
	/**
	 * Starts at 0, so the first row is open until the caller sets another position; a value
	 * outside the list opens no row.
	 */
	private int flipPos = 0;


	public NewsEventsAdapter(Context context,
			ArrayList<NewsEventDetailsModel> listItemsmodelAL) {
		super(context, R.layout.activity_health_tips_list_row,  listItemsmodelAL);
		ctx = context;
		newsEventsAL = listItemsmodelAL;
		myInflater = LayoutInflater.from(context);

	}


	@Override
	public NewsEventDetailsModel getItem(int position) {
		return newsEventsAL.get(position);
	}

	public int getFlipPos() {
		return flipPos;
	}


	public void setFlipPos(int flipPos) {
		this.flipPos = flipPos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = myInflater
					.inflate(R.layout.activity_health_tips_list_row, null);
			holder = new ViewHolder();
			holder.newsEventTitle = (TextView) convertView
					.findViewById(R.id.health_tip_name);
			holder.rldetails = (RelativeLayout) convertView
					.findViewById(R.id.rldetails);
			holder.newsEventDescription = (TextView) convertView
					.findViewById(R.id.tip_description);
			holder.downArrow = (ImageView) convertView
					.findViewById(R.id.arrow_im_down);
			// These starting arrow states are replaced by the collapse step below on every bind.
			holder.downArrow.setVisibility(View.INVISIBLE);
			holder.uparrow = (ImageView) convertView
					.findViewById(R.id.arrow_image_up);
			
			holder.uparrow.setVisibility(View.VISIBLE);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		newsEvent = getItem(position);

		// Title colour alternates by position: rows 0, 2 and 4 use White, rows 1, 3 and 5 use
		// title_color.
		if (position % 2 == 0) {
			holder.newsEventTitle.setTextColor(ctx.getResources().getColor(R.color.White));
			
		} else {
			
			holder.newsEventTitle.setTextColor(ctx.getResources().getColor(R.color.title_color));
		}

		
		holder.newsEventTitle.setText(Html.fromHtml(newsEvent.getTitle()));
		// An empty description shows a fixed "No Description" message instead of a blank panel.
		if(newsEvent.getDescription().equalsIgnoreCase("")){
			holder.newsEventDescription.setText(Html.fromHtml("<p><center>No Description</center></p>"));	
		}
		else
		holder.newsEventDescription.setText(Html.fromHtml(newsEvent
				.getDescription()));

		// Reset to collapsed first, because a recycled row may have been the open one.
		holder.rldetails.setVisibility(View.GONE);
		holder.downArrow.setVisibility(View.VISIBLE);
		holder.uparrow.setVisibility(View.INVISIBLE);

		
		// Example: with flipPos 2, only row 2 shows its details and up arrow, and every other row
		// shows the down arrow.
		if (position == getFlipPos() ) {
			
			
			
			holder.rldetails.setVisibility(View.VISIBLE);
			
			holder.downArrow.setVisibility(View.INVISIBLE);
			holder.uparrow.setVisibility(View.VISIBLE);

		} 
		

		return convertView;

	}

	static class ViewHolder {
		TextView newsEventTitle;
		RelativeLayout rldetails;
		TextView newsEventDescription;
		ImageView downArrow;
		ImageView uparrow;
	}

}
