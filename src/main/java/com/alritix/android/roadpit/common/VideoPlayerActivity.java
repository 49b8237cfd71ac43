/*
 * Plays the video file named in the PATH extra in a centred VideoView with standard media
 * controls. Each time the video ends it restarts from the beginning, so it loops until the
 * activity closes. Playback starts only when the path is non-null and the file exists; otherwise
 * the player stays empty. onDestroy stops playback so the player does not keep running.
 */
package com.alritix.android.roadpit.common;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.alritix.android.roadpit.BaseActivity;

import java.io.File;

public class VideoPlayerActivity extends BaseActivity implements MediaPlayer.OnCompletionListener
{
	private VideoView videoView;


	
	public static void start(Context context, String path)
	{
		Intent i = new Intent();
		i.setClass(context, VideoPlayerActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putString("PATH", path);
		i.putExtras(bundle);
		
		context.startActivity(i);
	}	
	

	@Override
	protected View createContentView(ViewGroup parent)
	{
		Intent i = this.getIntent();
		Bundle data = i.getExtras();
		String path = data.getString("PATH");		
		
		RelativeLayout layout = new RelativeLayout(this);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);

		// add video view
		this.videoView = new VideoView(this);
		videoView.setOnCompletionListener(this);

		MediaController mediaControler = new MediaController(this);
		videoView.setMediaController(mediaControler);

		// Wrap-content size with both centre rules keeps the video in the middle of the layout
		// whatever its aspect.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(videoView, params);
		
		
		if(this.videoView != null && path != null && new File(path).exists())
		{
			videoView.setVideoPath(path);
			videoView.start();
		}
		
		return layout;
	}
	
	
	@Override
	public void onCompletion(MediaPlayer player)
	{
		// Seeking to 0 and starting again makes the video loop, with the media controller still
		// attached.
		player.seekTo(0);
	    player.start();
	}
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		if(this.videoView != null)
		{
			videoView.stopPlayback();
		}
		
	}

}
