/*
 * Builds a new post from text, up to six images, a category and topics. Each image comes from the
 * camera or the gallery and goes through the system crop activity. After a crop returns OK, the
 * full bitmap goes into PhotoActivity.selectedBitmaps, a rounded thumbnail into thumbnails and a
 * scaled copy's path into uploadPaths, and the image grid is rebuilt. The topic search screen
 * returns its pick through onActivityResult. onCreate runs initViews before loadArguments, which
 * needs the views, and onDestroy deletes the working folders, recycles the bitmaps and clears the
 * shared lists.
 */
package com.solrania.leamon.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.solrania.leamon.R;
import com.solrania.leamon.d.content.ContentFacade;
import com.solrania.leamon.entity.Category;
import com.solrania.leamon.view.MyEditText;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishedActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

  /**
   * Request codes for startActivityForResult; onActivityResult switches on them.
   */
  public static final int PIC_FROM_CAMERA = 0;
  public static final int PIC_FROM_LOCALPHOTO = 1;
  public static final int PICT_FROM_CROP = 2;
  public static final int FLAG_ACTION_SEARCH_TOPIC = 3;
  /**
   * The file name that cropImage returned for the crop now running, without a folder. It is null
   * if starting the crop failed.
   */
  public String imagePath;
  /**
   * The camera's output file. It is handed to the crop once the camera returns OK.
   */
  private Uri cameraImageUri;
  private GridView imageGrid;
  private PhotoGridAdapter imageAdapter;
  private ImageView backView;
  TextView publishView;
  MyEditText contentEditText;
  ScrollView scrollView;
  private Button insertTopicButton;
  HorizontalScrollView imageScrollView;
  Button categoryButton;
  LinearLayout toolbarLayout;
  /**
   * A dimension in pixels. Grid cells are 9.4 units wide, and thumbnail corners use a radius of
   * 1.6 units.
   */
  private float gridUnit;
  /**
   * Rounded thumbnail bitmaps, in pick order. Their count sets how many cells the grid has.
   */
  public List thumbnails = new ArrayList();
  /**
   * Gets the crop target path when the crop starts; it is taken out again when the crop does not
   * return OK. thumbnails and uploadPaths only grow when the crop returns OK.
   */
  public List imagePaths = new ArrayList();
  /**
   * Paths of the scaled copies saved for upload, one per successful crop.
   */
  public List uploadPaths = new ArrayList();
  /**
   * Filled from uploadPaths when publish is tapped.
   */
  List imageUrls = new ArrayList();
  List categories;
  List categoryNames;
  String draftText;
  /**
   * The category id sent with the post. It stays 0 unless a category is chosen.
   */
  int categoryType;
  /**
   * The cursor position saved when the topic search opens, so the topic can be put back there.
   */
  int selectionPos;
  /**
   * Registered in onCreate and unregistered in onDestroy.
   */
  private BroadcastReceiver sendReceiver = new SendFinishReceiver(this);
  private int activeMode;
  private int activeTypeId;
  private String activeName;
  private String tempImagePath = "";

  /**
   * Starts the system crop for the given image, square with a 900 by 900 output written to a file.
   * It returns the new file's name plus ".JPEG", or null if an IOException is thrown.
   */
  private String cropImage(Uri paramUri) {
    String uriString;
    try {
      String fileName = FileUtil.generateFileName();
      if (!FileUtil.dirExists("")) {
        FileUtil.createDir("");
      }
      // Recorded before the crop starts, so the crop result can find this path as the last entry
      // of imagePaths.
      imagePaths.add(new StringBuilder(String.valueOf(FileUtil.cropDir)).append(fileName).append(".JPEG").toString());
      Uri cropUri = Uri.parse(new StringBuilder("file:///sdcard/formats/")
          .append(fileName).append(".JPEG").toString());
      Intent intent = new Intent("com.android.camera.action.CROP");
      intent.setDataAndType(paramUri, "image/*");
      intent.putExtra("crop", "true");
      intent.putExtra("aspectX", 1);
      intent.putExtra("aspectY", 1);
      intent.putExtra("outputX", 900);
      intent.putExtra("outputY", 900);
      intent.putExtra("output", cropUri);
      intent.putExtra("outputFormat",
          Bitmap.CompressFormat.JPEG.toString());
      intent.putExtra("noFaceDetection", false);
      // The crop result is read from the output file, not from a bitmap in the returned intent.
      intent.putExtra("return-data", false);
      startActivityForResult(intent, PICT_FROM_CROP);
      // Only the name is returned; onActivityResult puts FileUtil.cropDir in front of it.
      uriString = new StringBuilder(String.valueOf(fileName)).append(".JPEG").toString();
    } catch (IOException e) {
      e.printStackTrace();
      uriString = null;
    }
    return uriString;
  }

  public void initViews() {
    // getDimension gives the value in pixels.
    gridUnit = getResources().getDimension(R.dimen.tuner_grid_unit);
    contentEditText = ((MyEditText) findViewById(R.id.editTextContent));
    contentEditText.setFocusable(true);
    contentEditText.setFocusableInTouchMode(true);
    backView = ((ImageView) findViewById(R.id.nav_left_back));
    backView.setOnClickListener(new FinishClickListener2(this));
    imageScrollView = ((HorizontalScrollView) findViewById(R.id.hscrollView_pic));
    imageGrid = ((GridView) findViewById(R.id.gridView_pic));
    // A transparent selector, so thumbnails show no pressed highlight.
    imageGrid.setSelector(new ColorDrawable(0));
    setupImageGrid();
    contentEditText.addTextChangedListener(new ContentTextWatcher(this));
    publishView = ((TextView) findViewById(R.id.publish_post));
    publishView.setOnClickListener(new PublishClickListener(this));
    insertTopicButton = ((Button) findViewById(R.id.button_topic));
    insertTopicButton.setOnClickListener(this);
    categoryButton = ((Button) findViewById(R.id.button_category));
    categoryButton.setOnClickListener(this);
    toolbarLayout = ((LinearLayout) findViewById(R.id.toolbar_grow));
    scrollView = ((ScrollView) findViewById(R.id.publish_scrollview));
    scrollView.setVerticalScrollBarEnabled(false);
    View decorView = getWindow().getDecorView();
    WindowManager wManager = getWindowManager();
    // This listener gets the window manager and decor view, so it can react to layout changes of
    // the whole window.
    decorView.getViewTreeObserver().addOnGlobalLayoutListener(
        new KeyboardLayoutListener(this,wManager,decorView));
  }

  /**
   * Inserts the text at the cursor and puts the cursor just after it. For example, "ab" with the
   * cursor at 1 and "#x#" inserted gives "a#x#b" with the cursor at 4. setSelection is needed
   * because setText moves the cursor.
   */
  public void insertText(String paramString) {
    int start = contentEditText.getSelectionStart();
    StringBuffer buffer = new StringBuffer(contentEditText.getText().toString());
    buffer.insert(start, paramString);
    contentEditText.setText(buffer.toString());
    Selection.setSelection(contentEditText.getText(), paramString.length() + start);
  }

  /**
   * Rebuilds the single-row grid each time the thumbnail count changes.
   */
  public void setupImageGrid() {
    imageAdapter = new PhotoGridAdapter(this, this);
    imageAdapter.setSelectedPosition(0);
    int count;
    // Under six thumbnails, one extra cell is the add cell that onItemClick matches. For example,
    // 2 thumbnails give 3 columns, and 6 give 6 columns with no add cell.
    if (thumbnails.size() < 6) {
      count = 1 + thumbnails.size();
    } else {
      count = thumbnails.size();
    }
    ViewGroup.LayoutParams localLayoutParams = imageGrid.getLayoutParams();
    // The grid is as wide as all its columns, so the HorizontalScrollView can scroll it. With
    // gridUnit 10, each cell is 94 pixels and 3 cells are 282.
    localLayoutParams.width = ((int)(9.4F * gridUnit)) * count;
    imageGrid.setLayoutParams(localLayoutParams);
    imageGrid.setColumnWidth((int)(9.4F * gridUnit));
    // Columns keep the fixed width set above.
    imageGrid.setStretchMode(GridView.NO_STRETCH);
    imageGrid.setNumColumns(count);
    imageGrid.setAdapter(imageAdapter);
    imageGrid.setOnItemClickListener(this);
    // Gets the new total width so the strip can be scrolled before it is drawn.
    imageScrollView.getViewTreeObserver().addOnPreDrawListener(
        new ScrollOnPreDrawListener(this, localLayoutParams.width)
        );
  }

  /**
   * Mode 1 preselects the category whose type matches "active_type". Mode 0 puts the topic in the
   * text as #name#. Any other mode, including the default -1, keeps the draft text.
   */
  public void loadArguments() {
    // Called after initViews, because it writes to contentEditText and categoryButton.
    categories = ContentFacade.listCategories(this);
    contentEditText.setText(draftText);
    activeMode = getIntent().getIntExtra("active_type_category_or_topic", -1);
    activeTypeId = getIntent().getIntExtra("active_type", 0);
    activeName = getIntent().getStringExtra("active_name");
    int i;
    // If no category matches the id, categoryType and the button text stay as they are.
    if (activeMode == 1){
    	for (i = 0; i < categories.size(); i++){
	      if (activeTypeId == ((Category)categories.get(i)).id){
	        categoryType = activeTypeId;
	        categoryButton.setText(((Category)categories.get(i)).name);
	        return;
	      }
    	}
    } else if (activeMode == 0){
    	// Replaces the draft set just above with the topic.
    	contentEditText.setText(new StringBuilder("#").append(activeName).append("#").toString());    	
    }
  }

  /**
   * Starts the camera only when external storage is mounted. Its photo is written to a file named
   * by the current time in milliseconds under "/tempImage/". Any exception is printed and no
   * camera starts.
   */
  public void openCamera() {
    try {
      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      File myFile = null;
      String str2 = Environment.getExternalStorageState();
      String str1 = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/tempImage/").toString();
      if ("mounted".equals(str2)) {
        myFile = new File(str1);
        if (!myFile.exists()) {
          myFile.mkdirs();
        }
        // myFile is made again here, so it now points to the photo file and no longer to the
        // folder.
        myFile = new File(new StringBuilder(String.valueOf(str1)).append(System.currentTimeMillis()).append(".JPEG").toString());
      }
      if (myFile != null) {
        tempImagePath = myFile.getPath();
        // Kept in a field, because the camera result carries no path and the crop needs this URI.
        cameraImageUri = Uri.fromFile(myFile);
        intent.putExtra("output", cameraImageUri);
        startActivityForResult(intent, PIC_FROM_CAMERA);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds a fresh list of category names each time it opens, plus a final row "不分类" for no
   * category.
   */
  public void showCategoryDialog() {
    final Dialog dialog = new Dialog(this, R.style.dialog);
    LayoutInflater localLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View content = localLayoutInflater.inflate(R.layout.dialog_topic, null);
    ListView list = (ListView) content.findViewById(R.id.listview_topic);
    ArrayList arrayList = new ArrayList();
    categoryNames = new ArrayList();
    for (int i = 0; i < categories.size(); i++){
    	categoryNames.add(((Category) categories.get(i)).name);
    }
    // This row's index equals categories.size(), one past the last real category.
    categoryNames.add("不分类");
    for (int j = 0; j < categoryNames.size(); j++) {
      HashMap localHashMap = new HashMap();
      localHashMap.put("text", categoryNames.get(j));
      arrayList.add(localHashMap);
    }
    SimpleAdapter localSimpleAdapter = new SimpleAdapter(this, arrayList,
        R.layout.listitem_category, new String[] { "text" }, new int[] { R.id.category_item });
    list.setAdapter(localSimpleAdapter);
    // The listener gets the dialog so it can close it after a pick.
    list.setOnItemClickListener(new TopicItemClickListener(this, dialog));
    dialog.setContentView(content);
    dialog.show();
  }

  @Override
  protected void onActivityResult(int reqCode, int resultCode, Intent data) {
    String topicText;
    switch (reqCode) {
    case PIC_FROM_CAMERA:
      // Checks imagePaths, not thumbnails, so a crop still running counts toward the limit of six.
      if (imagePaths.size() < 6 && resultCode == Activity.RESULT_OK) {
        imagePath = cropImage(cameraImageUri);
      }
    break;
    case PIC_FROM_LOCALPHOTO:
      if (imagePaths.size() < 6){
    	  if (resultCode == Activity.RESULT_OK && data != null){
    		  Uri uri = data.getData(); 
    		  if (uri != null){
    			// 保存裁减后的图片地址
    		      imagePath = cropImage(uri);
    		  }
    	  }
      }
    break;
    case PICT_FROM_CROP:
    	if (resultCode == Activity.RESULT_OK && data !=null){
	    	// The newest entry of imagePaths is the crop target that cropImage added for this
	    	// result.
	    	Bitmap bm = ImageUtils.decodeFile((String)imagePaths.get(-1+imagePaths.size()));
	    	// Added in the same order as thumbnails, so a thumbnail's grid position is also its
	    	// PhotoActivity page.
	    	PhotoActivity.selectedBitmaps.add(bm);
	    	// A 480 by 480 rounded copy, with a corner radius of 1.6 grid units.
	    	Bitmap temp = ImageUtils.roundCorners(480, 480, bm, (int)(1.6F * gridUnit));
	    	thumbnails.add(temp);
	    	try {
	          if (imagePath != null) {
	            // 将上传图的地址加到表格中
	            Bitmap upBm = ImageUtils.decodeScaled(new StringBuilder(String.valueOf(FileUtil.cropDir)).append(imagePath).toString());
	            String tmpPath = FileUtil.generateFileName();
	            FileUtil.saveBitmap(upBm, tmpPath);
	            uploadPaths.add(new StringBuilder(String.valueOf(FileUtil.cropDir))
	                .append(tmpPath).append(".JPEG").toString());
	            // Rebuilt so the column count includes the new thumbnail.
	            setupImageGrid();
	          }
	        } catch (IOException ioe) {
	          ioe.printStackTrace();
	        }
        } else {
          // A crop that did not return OK takes back the path cropImage added for it.
          imagePaths.remove(imagePaths.size() - 1);
        }
    	break;
    case FLAG_ACTION_SEARCH_TOPIC:
      if (resultCode == Activity.RESULT_OK && data != null) {
        // The topic is inserted through SelectionRestoreListener before the next draw, using the
        // cursor saved in selectionPos.
        topicText = new StringBuilder().append(data.getStringExtra("topic")).toString();
        contentEditText.getViewTreeObserver().addOnPreDrawListener(
            new SelectionRestoreListener(this,topicText));
      }
      break;
    default:
      break;
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.button_topic:
      // Saved before leaving, because the field's cursor may change while the search screen is
      // open.
      selectionPos = contentEditText.getSelectionStart();
      startActivityForResult(new Intent(this, SelectimgSearchActivity.class),
          FLAG_ACTION_SEARCH_TOPIC);
      break;
    case R.id.button_category:
      showCategoryDialog();
      break;
    default:
      break;
    }
  }

  @Override
  protected void onCreate(Bundle saved) {
    super.onCreate(saved);
    setContentView(R.layout.activity_publish_post);
    // Views must exist before the receiver and the arguments use them.
    initViews();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.solrania.action.send_message_finish");
    registerReceiver(sendReceiver, intentFilter);
    loadArguments();
  }

  @Override
  protected void onDestroy() {
    unregisterReceiver(sendReceiver);
    // Removes every crop and temp file this screen made.
    FileUtil.deleteDir(FileUtil.cropDir);
    FileUtil.deleteDir(FileUtil.tempDir);
    // Recycles the thumbnails and the full bitmaps, so their memory is freed at once.
    for(int i=0;i<thumbnails.size();i++){
    	((Bitmap)thumbnails.get(i)).recycle();
    }
    for(int i=0;i<PhotoActivity.selectedBitmaps.size();i++){
    	((Bitmap)PhotoActivity.selectedBitmaps.get(i)).recycle();
    }
    // The static list must be cleared here, or it would keep recycled bitmaps after this activity
    // is gone.
    PhotoActivity.selectedBitmaps.clear();
    thumbnails.clear();
    imagePaths.clear();
    super.onDestroy();
  }

  @Override
  public void onItemClick(AdapterView parent, View clickedView, int position, long id) {
    // 隐藏输入法
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (PublishedActivity.this.getCurrentFocus() != null)
      imm.hideSoftInputFromWindow(
          PublishedActivity.this.getCurrentFocus().getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
    // With fewer than six thumbnails, the last cell sits at index thumbnails.size() and opens the
    // picker. At six, no cell has that index.
    if (position == thumbnails.size()) {
      // 判断SD是否可以用
      if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        new PhotoPickerPopup(this, this, imageGrid);
      else
        Toast.makeText(getApplicationContext(), "sdcard已拔出，不能选择照片",
            Toast.LENGTH_SHORT).show();
    } else {
      // Any other cell opens the full-screen viewer at that image's index.
      Intent intent = new Intent(this, PhotoActivity.class);
      intent.putExtra("ID", position);
      startActivity(intent);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }
}
