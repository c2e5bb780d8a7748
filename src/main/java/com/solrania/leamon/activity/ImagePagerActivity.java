/*
 * Shows a swipeable full-screen pager over the image URLs passed in the launch bundle, opening at
 * the requested index. onCreate reads the list and start index, builds display options with black
 * placeholders, and installs ImagePagerAdapter and a page change listener. It then jumps to the
 * start index, preferring the one saved by onSaveInstanceState after recreation.
 */
package com.solrania.leamon.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrania.leamon.R;
import com.solrania.leamon.view.HackyViewPager;

import java.util.ArrayList;

public class ImagePagerActivity extends android.support.v4.app.FragmentActivity
{

    private ArrayList imageUrls;
    ImageLoader imageLoader;
    TextView indicator;
    HackyViewPager pager;
    DisplayImageOptions displayOptions;
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_image);
        Intent mIntent = getIntent();
        Bundle extras = mIntent.getBundleExtra("bundle");
        if (extras != null)
        {
            // The keys are "postion" and "pic" inside the nested "bundle" extra; without that
            // extra the adapter receives a null list and the pager opens at 0.
            position = extras.getInt("postion");
            imageUrls = (ArrayList) extras.getStringArrayList("pic");
        }
        imageLoader = ImageLoader.getInstance();
        // Black is shown while loading, for empty URIs and on failure; RGB_565 stores two bytes
        // per pixel instead of four.
        displayOptions = new DisplayImageOptions.Builder().showStubImage(R.color.black).showImageForEmptyUri(R.color.black).showImageOnFail(R.color.black).resetViewBeforeLoading(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        pager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, getSupportFragmentManager(), imageUrls);
        pager.setAdapter(adapter);
        indicator = (TextView) findViewById(R.id.indicator);
        // The indicator is first formatted with 1 and the adapter's page count, before
        // setCurrentItem moves the pager.
        CharSequence text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
        indicator.setText(text);

        pager.setOnPageChangeListener(new ImagePageChangeListener(this));

        Log.d("ImagePagerActivity", "-------" + position);

        if (savedInstanceState != null)
        {
            position = savedInstanceState.getInt("STATE_POSITION");
        }
        pager.setCurrentItem(position);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The pager position is kept across recreation; onCreate reads it back.
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
    }

}
