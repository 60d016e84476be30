/*
 * Plays a video whose path arrives in the "VideoPath" intent extra, using a VideoView with a
 * MediaController for on-screen controls.
 */
package com.app.ssas.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.app.ssas.R;
import com.app.ssas.listeners.UIListener;

public class VideoViewLocal extends ActionBarActivity implements UIListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onUiRender();
    }

    @Override
    public void onUiRender() {
        setContentView(R.layout.video_view);
        getSupportActionBar().hide();
        Bundle extras=getIntent().getExtras();
        // Requires extras on the intent; the path string is later parsed as a Uri.
        String videoPath=extras.getString("VideoPath");
        videoPlayer(videoPath, true);

    }

    @Override
    public void onUiListener() {
    }


    /**
     * Parses the path, attaches the controls and starts playback at once; the autoplay argument is
     * not read.
     */
    public void  videoPlayer(String path, boolean autoplay) {
        Uri uri = Uri.parse(path);
        MediaController mc = new MediaController(this);
        VideoView video = (VideoView) findViewById(R.id.videoview);
        video.setMediaController(mc);
        video.setVideoURI(uri);
        video.start();
    }
}
