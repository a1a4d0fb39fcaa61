/*
 * Shows one photo full-screen in a zoomable photo view and closes the screen when the photo is
 * tapped. The image comes from a network URL extra or a local file path extra, and the network
 * extra wins when both are set.
 */
package com.fennetor.merchant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.hyphenate.easeui.widget.photoview.EasePhotoView;
import com.hyphenate.easeui.widget.photoview.PhotoViewAttacher;
import com.fennetor.merchant.R;

import unnamed.AppUtils;

public class BigPhotoActivity extends Activity{
	/**
	 * Sets only the network extra, so the local-file branch in onCreate runs only for intents
	 * built elsewhere with the local key.
	 */
	public static void launch(Context context, String url) {
	    Intent intent = new Intent(context, BigPhotoActivity.class);
	    intent.putExtra("NETWORK_PHOTO_URL", url);
	    context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.big_photo);
		final EasePhotoView photoView = (EasePhotoView) findViewById(R.id.iv_big_photo);
		final String network  = getIntent().getStringExtra("NETWORK_PHOTO_URL");
		final String local = getIntent().getStringExtra("LOCAL_PHOTO_URL");
		// If neither extra is present the view stays empty, but a tap still closes the screen.
		if(network != null){
			AppUtils.displayImage(getIntent().getStringExtra("NETWORK_PHOTO_URL"), photoView);
		}else if(local != null){
			// The file at the given path is decoded synchronously into a bitmap before it is
			// shown.
			photoView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("LOCAL_PHOTO_URL")));
		}
		// Any tap on the photo acts as the dismiss gesture.
		photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
				finish();
			}
        });
	}
}
