/*
 * Builds the rows of a video list from ParentModel items, recycling row views through a ViewHolder
 * kept in each view's tag. Each row gets the title, with any HTML in it rendered, and a
 * NetworkImageView. That view loads through the ImageLoader that Operations builds over the shared
 * Volley queue. The default logo shows until an image arrives, and it stays for videos that are
 * not YouTube videos.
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
import com.app.ssas.model.ParentModel;
import com.app.ssas.utilities.Operations;
import com.app.ssas.web.WebCall;

import java.util.ArrayList;

/**
 * One row per video: its title, and a YouTube video's thumbnail from the video service
 * (default_logo for the others).
 */
public class VideosAdapter extends ArrayAdapter<ParentModel> {

	private ArrayList<ParentModel> videosAL;
	private LayoutInflater myInflater;
	Operations operations;
	RequestQueue queue;
	private Context ctx;

	public VideosAdapter(ArrayList<ParentModel> videoslist, Context context,
			RequestQueue queue, Operations operations) {
		super(context, R.layout.videos_list_row, videoslist);
		this.operations = operations;
		this.queue = queue;
		ctx = context;
		videosAL = videoslist;
		myInflater = LayoutInflater.from(context);
	}

	@Override
	public ParentModel getItem(int position) {
		return videosAL.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A new row is inflated and its views are looked up once; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.videos_list_row, null);
			holder = new ViewHolder();
			holder.videoTitle = (TextView) convertView
					.findViewById(R.id.video_title);
			holder.videoThumbnail = (NetworkImageView) convertView
					.findViewById(R.id.video_thumbnail);
			holder.videoThumbnail.setDefaultImageResId(R.drawable.default_logo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ParentModel video = videosAL.get(position);
		holder.videoTitle.setText(Html.fromHtml(video.getP_title()));
		ImageLoader imageLoader = operations.imageLoaderRequest(queue);
		// A null url shows the default image.
		String thumbnailUrl = null;
		// For YouTube videos p_image holds the video's id, so an id of abc gives a url ending in
		// vi/abc/0.jpg. The url is set on every row, null included, so a recycled row never keeps
		// the previous video's thumbnail.
		if (WebCall.VIDEO_TYPE_YOUTUBE.equalsIgnoreCase(video.getV_type()))
			thumbnailUrl = ctx.getResources().getString(
					R.string.youtube_service_url)
					+ "vi/" + video.getP_image() + "/0.jpg";
		holder.videoThumbnail.setImageUrl(thumbnailUrl, imageLoader);

		return convertView;
	}

	static class ViewHolder {
		NetworkImageView videoThumbnail;
		TextView videoTitle;
	}

}
