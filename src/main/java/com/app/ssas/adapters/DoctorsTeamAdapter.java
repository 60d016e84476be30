/*
 * Binds doctor records to list rows showing name, qualification, designation and profile photo.
 * getView recycles rows through ViewHolder, renders text fields as HTML, puts fixed text in place
 * of empty fields, and loads the photo through an ImageLoader taken from the Operations and
 * RequestQueue the caller supplies.
 */
package com.app.ssas.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.app.ssas.activity.R;
import com.app.ssas.model.Mydoctors;
import com.app.ssas.utilities.Operations;

import java.util.ArrayList;

public class DoctorsTeamAdapter extends ArrayAdapter<Mydoctors> {

	private ArrayList<Mydoctors> doctorsTeamAL;
	private LayoutInflater myInflater;
	Operations operations;
	RequestQueue queue;

	public DoctorsTeamAdapter(ArrayList<Mydoctors> mydoctorsTeamAL, Context context, RequestQueue queue, Operations operations) {
		super(context,R.layout.specialities_doctors_list_row,mydoctorsTeamAL);
		this.operations = operations;
		this.queue = queue;
		doctorsTeamAL = mydoctorsTeamAL;
		myInflater = LayoutInflater.from(context);
	}

	@Override
	public Mydoctors getItem(int position) {
		return doctorsTeamAL.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.specialities_doctors_list_row,null);
			holder = new ViewHolder();
			holder.doctor_Name_TV = (TextView)convertView.findViewById(R.id.doctor_name_tv);
			holder.doctor_Qualification_TV = (TextView)convertView.findViewById(R.id.qualification_tv);
			holder.doctor_specialitie_TV = (TextView)convertView.findViewById(R.id.speciality_type_tv);
			holder.doctorProfileIM = (NetworkImageView) convertView.findViewById(R.id.doctor_profile);
			// Set once per inflated row; NetworkImageView shows this picture while a URL load is
			// pending.
			holder.doctorProfileIM.setDefaultImageResId(R.drawable.default_logo);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		// A surgeon value of Yes, in any letter case, appends "(Surgeon)" to the name with no
		// space between.
		if(doctorsTeamAL.get(position).getSurgeon().equalsIgnoreCase("Yes"))
			holder.doctor_Name_TV.setText(Html.fromHtml(doctorsTeamAL.get(position).getDocName())+"(Surgeon)");
		else holder.doctor_Name_TV.setText(Html.fromHtml(doctorsTeamAL.get(position).getDocName()));
		// An empty qualification shows "Not Provided"; any other value is rendered as HTML.
		if(!doctorsTeamAL.get(position).getQulification().equalsIgnoreCase(""))
			holder.doctor_Qualification_TV.setText(Html.fromHtml(doctorsTeamAL.get(position).getQulification()));
		else holder.doctor_Qualification_TV.setText(Html.fromHtml("Not Provided"));
		// An empty designation becomes "Designation:N/A", while a filled one is shown without that
		// prefix.
		if(!doctorsTeamAL.get(position).getDesignation().equalsIgnoreCase(""))
			holder.doctor_specialitie_TV.setText(Html.fromHtml(doctorsTeamAL.get(position).getDesignation()));
		else holder.doctor_specialitie_TV.setText("Designation:"+Html.fromHtml("N/A"));
		ImageLoader imageLoader = operations.imageLoaderRequest(queue);
		// An empty image string skips the request and shows the default logo as the view
		// background.
		if(!"".equals(doctorsTeamAL.get(position).getDocImage()))
			holder.doctorProfileIM.setImageUrl(doctorsTeamAL.get(position).getDocImage(), imageLoader);
		else holder.doctorProfileIM.setBackgroundResource(R.drawable.default_logo);

		return convertView;

	}

	/**
	 * One row's child views, stored in its tag so a recycled row is rebound without lookups.
	 */
	static class ViewHolder {
		NetworkImageView doctorProfileIM;
		TextView doctor_Name_TV;
		TextView doctor_Qualification_TV;
		TextView doctor_specialitie_TV;

	}



}
