/*
 * Shows a grid of the images passed in the "imagelist" extra and lets the user pick among them.
 * The shared ImageManager is set up with the application context first, and imageList is read
 * before setupGrid, because the adapter is built from that list. The adapter also gets the
 * activity's handler and a count listener. The cancel button and the confirm button each get their
 * own listener holding this activity.
 */
package com.solrania.leamon.comment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.solrania.leamon.R;

import java.util.List;

public class ImageGridActivity extends Activity{

    GridView gridView;
    TextView cancelButton;
    Button confirmButton;
    ImageGridAdapter adapter;
    ImageManager imageManager;
    List imageList;
        
    /**
     * Created with the activity and handed to the adapter in setupGrid.
     */
    Handler handler = new ImageGridHandler(this);
   
    @Override
    protected void onCreate(Bundle paramBundle)
    {
      super.onCreate(paramBundle);
      setContentView(R.layout.activity_imagegrid);
      
      cancelButton = (TextView)findViewById(R.id.text_cancel);
      cancelButton.setOnClickListener(new ImageGridCloseListener(this));
      imageManager = ImageManager.getInstance();
      imageManager.init(getApplicationContext());
      // Read before setupGrid, because the adapter takes this list when it is built.
      imageList = (List)getIntent().getSerializableExtra("imagelist");
      setupGrid();
      
      confirmButton = (Button)findViewById(R.id.button_confirm);
      confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }
    
    private void setupGrid()
    {
      gridView = (GridView)findViewById(R.id.gridview);
      // A transparent selector, so grid cells get no highlight when pressed.
      gridView.setSelector(new ColorDrawable(0));
      this.adapter = new ImageGridAdapter(this, imageList, handler);
      gridView.setAdapter(this.adapter);
      // The count listener is set after the adapter is attached to the grid.
      this.adapter.setCountListener(new DoneCountListener(this));
      gridView.setOnItemClickListener(new GridItemClickListener(this));
    }
}
