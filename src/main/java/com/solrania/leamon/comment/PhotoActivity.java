/*
 * Shows the bitmaps in the static selectedBitmaps list as full-screen pages in a ViewPager. Each
 * bitmap becomes one black-backed ImageView, in list order. The pager opens at the index given by
 * the "ID" extra. PublishedActivity fills the list as crops succeed and passes the tapped
 * thumbnail's position, so page n shows the n-th picked image.
 */
package com.solrania.leamon.comment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrania.leamon.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends Activity{
	
	/**
	 * Static, so it outlives this activity. PublishedActivity adds to it, recycles its bitmaps and
	 * clears it.
	 */
	public static List selectedBitmaps = new ArrayList<Bitmap>();
	private PhotoPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	/**
	 * Created lazily by addPageView. It stays null if selectedBitmaps is empty when onCreate runs.
	 */
	private ArrayList pageViews = null;
	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

	private void addPageView(Bitmap paramBitmap)
	{
	    if (this.pageViews == null){
	    	this.pageViews = new ArrayList();
	    }
	    ImageView view = new ImageView(this);
	    view.setBackgroundColor(Color.BLACK);
	    view.setImageBitmap(paramBitmap);
	    // Each page fills the whole pager in both directions.
	    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	    this.pageViews.add(view);
	}
	 
	@Override
	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
	    setContentView(R.layout.activity_photo);
	    viewPager = (ViewPager)findViewById(R.id.viewpage);
	    viewPager.setOnPageChangeListener(this.pageChangeListener);
	    
	    // 添加图片
	    for (int i = 0; i < selectedBitmaps.size(); i++){
	      addPageView((Bitmap)selectedBitmaps.get(i));
	    }
	    
	    // The adapter is built after every page view exists, so it sees the full list.
	    this.pagerAdapter = new PhotoPagerAdapter(this,this.pageViews);
	    viewPager.setAdapter(this.pagerAdapter);

	    Intent localIntent = getIntent();
	    // With no "ID" extra the pager starts at the first page, index 0.
	    int j = localIntent.getIntExtra("ID", 0);
	    viewPager.setCurrentItem(j);
	}
}
