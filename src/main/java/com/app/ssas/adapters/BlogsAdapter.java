/*
 * Binds blog posts to list rows, each showing the post text with HTML tags stripped, a fixed
 * byline with the post date, and the poster image. getView reuses rows through ViewHolder, gets an
 * ImageLoader from the shared Operations and queue, and wraps the text in MyLeadingMarginSpan2 so
 * its opening lines start indented.
 */
package com.app.ssas.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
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

import java.util.ArrayList;

@SuppressLint("NewApi")
public class BlogsAdapter extends ArrayAdapter<ParentModel> {

	private ArrayList<ParentModel> blogsAL;
	private LayoutInflater myInflater;
	Operations operations;
	RequestQueue queue;
	/**
	 * Used only to load the launcher drawable whose width sets the text indent.
	 */
	private Context ctx;

	public BlogsAdapter(ArrayList<ParentModel> blogslist, Context context,
			RequestQueue queue, Operations operations) {
		super(context, R.layout.activity_blogs_list_row, blogslist);
		this.operations = operations;
		this.queue = queue;
		ctx = context;
		blogsAL = blogslist;
		myInflater = LayoutInflater.from(context);
	}

	@Override
	public ParentModel getItem(int position) {
		return blogsAL.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Loaded on each bind only so its width can be read; it isn't placed in the row here.
		Drawable dIcon = ctx.getResources().getDrawable(R.drawable.ic_launcher);
		if (convertView == null) {
			convertView = myInflater.inflate(
					R.layout.activity_blogs_list_row, null);
			holder = new ViewHolder();
			holder.blogMessage = (TextView) convertView
					.findViewById(R.id.message_view);
			holder.postedbyTimeStamp = (TextView) convertView
					.findViewById(R.id.posted_time_stamp);
			holder.uploadedbyImage = (NetworkImageView) convertView
					.findViewById(R.id.blog_postedby_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageLoader imageLoader = operations.imageLoaderRequest(queue);

		// The indent in pixels is the icon's intrinsic width plus 30, so a 48 px icon gives 78.
		int indentation = dIcon.getIntrinsicWidth() + 30;
		// The non-greedy pattern removes each tag on its own, so "<p>Hi <b>all</b></p>" becomes
		// "Hi all" instead of losing everything between the first < and the last >.
		SpannableString ss = new SpannableString(blogsAL.get(position)
				.getP_description()
				.replaceAll("\\<.*?\\>", ""));
		// The first four lines get the indent; later lines start at the left edge.
		ss.setSpan(new MyLeadingMarginSpan2(4, indentation), 0, ss.length(), 0);
		holder.blogMessage.setText(ss);
		holder.postedbyTimeStamp.setText("Posted By:" + "Admin" + ","
				+ "Posted on: "
				+ blogsAL.get(position).getP_date());

		// An empty image string shows the launcher icon as the background instead of requesting a
		// URL.
		if (!"".equals(blogsAL.get(position).getP_image()))
			holder.uploadedbyImage.setImageUrl(blogsAL.get(position)
					.getP_image(), imageLoader);
		else holder.uploadedbyImage.setBackgroundResource(R.drawable.ic_launcher);

		return convertView;

	}

	// Indents the first lines of the text to leave room beside the image
	class MyLeadingMarginSpan2 implements LeadingMarginSpan.LeadingMarginSpan2 {
		private int margin;
		private int lines;

		MyLeadingMarginSpan2(int lines, int margin) {
			this.margin = margin;
			this.lines = lines;
		}

		@Override
		public int getLeadingMargin(boolean first) {
			// Android passes first as true for the lines counted by getLeadingMarginLineCount, so
			// those lines get the margin and the rest get none.
			return first ? margin : 0;
		}

		/**
		 * Draws nothing, so the margin is plain blank space.
		 */
		@Override
		public void drawLeadingMargin(Canvas c, Paint p, int x, int dir,
				int top, int baseline, int bottom, CharSequence text,
				int start, int end, boolean first, Layout layout) {
		}

		@Override
		public int getLeadingMarginLineCount() {
			return lines;
		}
	}

	/**
	 * Keeps one row's child views in that row's tag so a recycled row skips the findViewById
	 * lookups.
	 */
	static class ViewHolder {
		NetworkImageView uploadedbyImage;
		TextView blogMessage;
		TextView postedbyTimeStamp;
	}

}
