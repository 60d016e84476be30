/*
 * Binds speciality categories to list rows of a name and an image, reusing inflated rows through
 * ViewHolder. When an image URL is present it is loaded through an ImageLoader that getView
 * obtains from the Operations and RequestQueue passed in by the caller.
 */
package com.app.ssas.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.app.ssas.activity.R;
import com.app.ssas.model.Specialities;
import com.app.ssas.utilities.Operations;

import java.util.ArrayList;

public class GetAllCategoriesAdapter extends ArrayAdapter<Specialities> {

	private ArrayList<Specialities> otherSpecialitiesAL;
	private LayoutInflater myInflater;
	Operations operations;
	RequestQueue queue;

	/**
	 * The same list is handed to ArrayAdapter and also read directly by getItem and getView.
	 */
	public GetAllCategoriesAdapter(ArrayList<Specialities> getOtherSpecialitiesAL, Context context, RequestQueue queue, Operations operations) {
		super(context,R.layout.specialities_list_row,getOtherSpecialitiesAL);
		this.operations = operations;
		this.queue = queue;
		myInflater = LayoutInflater.from(context);
		otherSpecialitiesAL = getOtherSpecialitiesAL;
	}

	@Override
	public Specialities getItem(int position) {
		return otherSpecialitiesAL.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.specialities_list_row,null);
			holder = new ViewHolder();
			holder.specialitie_TV = (TextView)convertView.findViewById(R.id.categories_name_tv);
			holder.specialityIM = (NetworkImageView) convertView.findViewById(R.id.specialitie_categorie_IM);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}

		ImageLoader imageLoader = operations.imageLoaderRequest(queue);
		// An empty image string skips loading and shows the default logo as the background.
		if(!"".equals(otherSpecialitiesAL.get(position).getImage()))
			holder.specialityIM.setImageUrl(otherSpecialitiesAL.get(position).getImage(), imageLoader);
		else holder.specialityIM.setBackgroundResource(R.drawable.default_logo);
		holder.specialitie_TV.setText(otherSpecialitiesAL.get(position).getSpecialtyName());

		return convertView;

	}

	/**
	 * Holds one row's child views in its tag, filled once when the row is inflated.
	 */
	static class ViewHolder {
		NetworkImageView specialityIM;
		TextView specialitie_TV;

	}



}
