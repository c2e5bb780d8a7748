/*
 * Lists image buckets from the shared ImageManager in a grid. The manager is set up with the
 * application context before loadImages(false) is called. The data is loaded before the views,
 * because the bucket adapter is built from imageList. It also decodes a placeholder bitmap into a
 * public static field. The cancel text and bucket taps each get a listener holding this activity.
 */
package com.solrania.leamon.comment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.solrania.leamon.R;

import java.util.List;

public class TestPicActivity extends Activity{

	private TextView backButton;
	GridView gridView;
	ImageBucketAdapter adapter;
    ImageManager imageManager;
    List imageList;
    /**
     * Static, so it stays after this activity is gone. It is decoded again each time loadData
     * runs.
     */
    public static Bitmap placeholderBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testpic);
        imageManager = ImageManager.getInstance();
        imageManager.init(getApplicationContext());
        // Must run before setupViews, which gives imageList to the adapter.
        loadData();
        setupViews();
    }
    
    private void loadData()
    {
      this.imageList = imageManager.loadImages(false);
      placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.drawable_empty_photo);
    }

    private void setupViews()
    {
      backButton = ((TextView)findViewById(R.id.text_cancel));
      backButton.setOnClickListener(new FinishClickListener(this));
      gridView = ((GridView)findViewById(R.id.gridview));
      this.adapter = new ImageBucketAdapter(this, imageList);
      gridView.setAdapter(this.adapter);
      gridView.setOnItemClickListener(new ImageBucketItemClickListener(this));
    }
}
