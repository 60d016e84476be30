package com.app.ssas.youtube;

import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.ssas.activity.R;
import com.app.ssas.activity.VideoViewLocal;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the YouTube video given as ytv://<id> in the intent's data. It asks the video service
 * for the video's formats (fmt_list) and streams (url_encoded_fmt_stream_map), and plays the
 * stream of the first listed format that has one, as VideoViewLocal plays its path.
 */
public class OpenYouTubePlayerActivity extends VideoViewLocal {

	private RequestQueue queue;

	@Override
	public void onUiRender() {
		setContentView(R.layout.video_view);
		getSupportActionBar().hide();
		VideoId videoId = new VideoId(getIntent().getData().getAuthority());
		String url = getResources().getString(R.string.youtube_service_url)
				+ "get_video_info?video_id=" + videoId.getId();
		queue = Volley.newRequestQueue(this);
		queue.add(
				new StringRequest(url, new Response.Listener<String>() {
					@Override
					public void onResponse(String videoInfo) {
						String stream = chooseStream(videoInfo);
						if (stream == null)
							cannotPlay();
						else
							videoPlayer(stream, true);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						cannotPlay();
					}
				}));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatcher threads; ListErrorPathsTest checks that none are left
		// behind.
		queue.stop();
	}

	private void cannotPlay() {
		Toast.makeText(this, "This video can't be played", Toast.LENGTH_LONG)
				.show();
		finish();
	}

	/**
	 * The url of the stream of the first format in fmt_list that has one; null where the answer
	 * holds none (status=fail).
	 */
	static String chooseStream(String videoInfo) {
		Map<String, String> info = parseForm(videoInfo);
		String fmtList = info.get("fmt_list");
		String streamMap = info.get("url_encoded_fmt_stream_map");
		if (fmtList == null || streamMap == null)
			return null;
		List<Map<String, String>> streams = new ArrayList<Map<String, String>>();
		// The map's value was decoded once by the first parseForm. Each comma-separated stream is
		// itself a form, and its fields are decoded once more here.
		for (String streamString : streamMap.split(","))
			streams.add(parseForm(streamString));
		// The order of fmt_list decides the choice, not the order of the streams. The first format
		// that any stream's itag matches wins, and streams without an itag are passed over.
		for (String formatString : fmtList.split(",")) {
			Format format = new Format(formatString);
			for (Map<String, String> stream : streams)
				if (stream.containsKey("itag")
						&& format.equals(new Format(stream.get("itag"))))
					return stream.get("url");
		}
		return null;
	}

	private static Map<String, String> parseForm(String form) {
		Map<String, String> fields = new HashMap<String, String>();
		try {
			for (String pair : form.split("&")) {
				int equals = pair.indexOf('=');
				// A pair with no '=' or with an empty key is dropped, and a repeated key keeps its
				// last value. Only values are decoded: itag=18&url=a%2Fb gives itag 18 and url
				// a/b.
				if (equals > 0)
					fields.put(pair.substring(0, equals), URLDecoder.decode(
							pair.substring(equals + 1), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return fields;
	}
}
