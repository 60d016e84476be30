package com.app.ssas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.VideoView;

import com.android.volley.toolbox.NetworkImageView;
import com.app.ssas.StandIn;
import com.app.ssas.youtube.OpenYouTubePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The videos list, a server video and a YouTube video, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

	/**
	 * 'Old' is inactive, so two rows are expected. Knees lists formats 37, 18 and 22 in that
	 * order, and 37 has null for its file, so 18 is the first format with a stream.
	 */
	private static final String VIDEOS = "{'posts':["
			+ "{'p_title':'Tour','p_status':'active','p_image':'http://localhost:8086/tour.mp4','p_category':'Videos','v_type':'FromComputer'},"
			+ "{'p_title':'Old','p_status':'inactive','p_image':'old01','p_category':'Videos','v_type':'FromYoutubeurl'},"
			+ "{'p_title':'Knees','p_status':'active','p_image':'knee01','p_category':'Videos','v_type':'FromYoutubeurl',"
			+ "'formats':{'37/1920x1080':null,'18/640x360':'knee-360.mp4','22/1280x720':'knee-720.mp4'}}]}";

	@Test
	public void videosListTheActiveOnesAndATapOpensTheirPlayer() throws Exception {
		StandIn.data(VIDEOS);
		VideosAct screen = ListScreensTest.open(VideosAct.class, null);
		ListView list = ListScreensTest.list(screen);
		assertEquals(2, list.getAdapter().getCount());
		// For YouTube id knee01 the thumbnail is expected at
		// localhost:8086/youtube/vi/knee01/0.jpg, with the id placed inside the path.
		assertEquals("http://localhost:8086/youtube/vi/knee01/0.jpg",
				((NetworkImageView) ListScreensTest.row(list, 1).findViewById(R.id.video_thumbnail)).getImageURL());

		ListScreensTest.tap(list, 0);
		Intent local = shadowOf(screen).getNextStartedActivity();
		assertEquals(VideoViewLocal.class.getName(), local.getComponent().getClassName());
		assertEquals("http://localhost:8086/tour.mp4", local.getStringExtra("VideoPath"));

		ListScreensTest.tap(list, 1);
		Intent youTube = shadowOf(screen).getNextStartedActivity();
		assertEquals(OpenYouTubePlayerActivity.class.getName(), youTube.getComponent().getClassName());
		assertEquals("ytv://knee01", youTube.getDataString());
	}

	@Test
	public void aServerVideoPlaysItsPath() {
		Intent intent = new Intent().putExtra("VideoPath", "http://localhost:8086/tour.mp4");
		VideoViewLocal player = Robolectric.buildActivity(VideoViewLocal.class, intent).setup().get();
		VideoView video = (VideoView) player.findViewById(R.id.videoview);
		// The shadow gives the URI the player set on its VideoView, as a string.
		assertEquals("http://localhost:8086/tour.mp4", shadowOf(video).getVideoURIString());
	}

	private static OpenYouTubePlayerActivity youTube(String id) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ytv://" + id));
		return Robolectric.buildActivity(OpenYouTubePlayerActivity.class, intent).setup().get();
	}

	@Test
	public void aYouTubeVideoPlaysTheStreamOfTheFirstListedFormatThatHasOne() throws Exception {
		StandIn.data(VIDEOS);
		OpenYouTubePlayerActivity player = youTube("knee01");
		final VideoView video = (VideoView) player.findViewById(R.id.videoview);
		// The URI is set only after setup, so the test waits for it. Format 37 is skipped for
		// having no file, so 18's knee-360.mp4 is expected and not 22's higher resolution.
		StandIn.waitFor(() -> shadowOf(video).getVideoURIString() != null);
		assertEquals("http://localhost:8086/knee-360.mp4", shadowOf(video).getVideoURIString());
	}

	@Test
	public void anUnknownYouTubeVideoIsToldAndCloses() throws Exception {
		StandIn.data(VIDEOS);
		final OpenYouTubePlayerActivity player = youTube("nosuch");
		// 'nosuch' matches no post, so the player must show the toast text, finish, and never set
		// a video URI.
		StandIn.waitFor(player::isFinishing);
		assertEquals("This video can't be played", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf((VideoView) player.findViewById(R.id.videoview)).getVideoURIString() == null);
	}
}
