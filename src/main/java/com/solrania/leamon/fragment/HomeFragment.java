/*
 * Builds the home page from MyApplication.startupContent: one image page with an indicator dot per
 * banner, up to four topic buttons and one card per category. A Timer started in onCreateView runs
 * HomeSwitchTask every 5 seconds. The task posts the current page index to pageHandler, which sets
 * the pager item on the main thread, and then calls advancePage to wrap the index. autoScroll
 * gates the task; touches and onStop clear it, while release and onStart set it again. onDestroy
 * cancels the timer and drops queued messages.
 */
package com.solrania.leamon.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.R;
import com.solrania.leamon.activity.ArticleListActivity;
import com.solrania.leamon.entity.Category;
import com.solrania.leamon.entity.Banner;
import com.solrania.leamon.entity.Topic;
import com.solrania.leamon.util.DensityUtil;
import com.solrania.leamon.util.ViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Home page with an auto-advancing banner pager, four category buttons and article cards, all
 * built from MyApplication.startupContent.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
	/**
	 * This page name is reported to MobclickAgent in onResume and onPause.
	 */
	private final String pageName = "DynamicHomepageFragment";

	private LinearLayout cardContainer;

	private Context context;
	/**
	 * Holds one dot per banner page, built in buildIndicators. Its length is the page count that
	 * advancePage wraps around.
	 */
	ImageView[] indicatorViews = null;
	private ImageView currentIndicator = null;
	ViewPager pager = null;
	
	
	 private Button buttonOne;
     private Button buttonTwo;
     private Button buttonThree;
     private Button buttonFour;
     private Button latestButton;
     private Button searchButton;
     
	/**
	 * 同步初始化客户端屏幕的宽度
	 */
	private int screenWidth;
	/**
	 * Index of the next page to show. HomeSwitchTask reads it and advancePage changes it, both on
	 * the Timer thread.
	 */
	AtomicInteger currentPage = new AtomicInteger(0);
	/**
	 * HomeSwitchTask checks this every tick. PagerTouchListener, onStart() and onStop() toggle it.
	 */
	volatile boolean autoScroll = true;
	private Timer timer;
	/**
	 * The handler is created with the fragment on the main thread, so its messages run there. This
	 * lets HomeSwitchTask move the ViewPager from the Timer thread.
	 */
	final Handler pageHandler = new HomeHandler(this);

	/**
	 * 换页，下一页
	 */
	final void advancePage() {
		// Example with 3 banners: the index goes 0, 1, 2, then 3. Because 3 is greater than 2, 3
		// is subtracted and the index returns to 0.
		currentPage.incrementAndGet();
		if (currentPage.get() > indicatorViews.length - 1) {
			currentPage.getAndAdd(-indicatorViews.length);
		}
	}

	/**
	 * Sends active_type_category_or_topic 0, the id as active_type and the name as active_name.
	 * These are the same extras ArticleItemClickListener2 sends for banners with linkType 1.
	 */
	void openArticleList(String type_name, int type_key) {
		Intent intent = new Intent(getActivity(),
				ArticleListActivity.class);
		intent.putExtra("active_type_category_or_topic", 0);
		intent.putExtra("active_type", type_key);
		intent.putExtra("active_name", type_name);
		startActivity(intent);
	}
	
	/**
	 * Only the first four entries of startupContent.topics are used, in order, and a blank name
	 * leaves its button unchanged. hot == 1 draws the label in red (255, 73, 90); any other
	 * value draws it in black.
	 */
	public void bindTopButtons(){
		// i counts topics, so the fifth and later entries reach the default case and are ignored.
		// With fewer than four topics, the remaining buttons keep their layout content.
		int i=0;
		for (Topic item : (List<Topic>) MyApplication.startupContent.topics) {
			final String categoryName = item.name;
			final int categoryKey = item.id;
			switch ((i++)) {
			case 0:

				if (!categoryName.equals("")) {
					buttonOne.setText(categoryName);
					if((item.hot)==1){
						buttonOne.setTextColor(Color.rgb(255, 73, 90));
					}else{
						buttonOne.setTextColor(Color.BLACK);
					}
					buttonOne.setBackgroundResource(R.drawable.button_shape_top);
					// The tag holds the topic id, which HomeFragment.onClick casts back to
					// Integer.
					buttonOne.setTag(categoryKey);// 设置分类key
					buttonOne.setOnClickListener(this);

					// Each slot uses its own listener class. The third and fourth listeners call
					// openArticleList with this topic's name and id.
					buttonOne
							.setOnClickListener(new TopicClickListener(this,
									categoryName, categoryKey));

				}
				break;
			case 1:
				if (!categoryName.equals("")) {
					buttonTwo
							.setBackgroundResource(R.drawable.button_shape_top);
					buttonTwo.setText(categoryName);
					if((item.hot)==1){
						buttonTwo.setTextColor(Color.rgb(255, 73, 90));	
					}else{
						buttonTwo.setTextColor(Color.BLACK);
						
					}
					 buttonTwo.setTag(categoryKey);
					buttonTwo.setOnClickListener(this);
					buttonTwo
					.setOnClickListener(new CategoryClickListener(this,
							categoryName, categoryKey));
				}
				break;
				case 2:
					if (!categoryName.equals("")) {
						buttonThree
								.setBackgroundResource(R.drawable.button_shape_top);
						buttonThree.setText(categoryName);
						if((item.hot)==1){
							buttonThree.setTextColor(Color.rgb(255, 73, 90));
						}else{
							buttonThree.setTextColor(Color.BLACK);
							
						}
						 buttonThree.setTag(categoryKey);
						buttonThree.setOnClickListener(this);
						buttonThree
						.setOnClickListener(new ThirdButtonClickListener(this,
								categoryName, categoryKey));
					}
					break;
					case 3:

						if (!categoryName.equals("")) {
							buttonFour.setBackgroundResource(R.drawable.button_shape_top);
							buttonFour.setText(categoryName);
							if((item.hot)==1){
								buttonFour.setTextColor(Color.rgb(255, 73, 90));
							}else{
								buttonFour.setTextColor(Color.BLACK);
								
							}
							 buttonFour.setTag(categoryKey);
							buttonFour.setOnClickListener(this);
							buttonFour.setOnClickListener(new FourthButtonClickListener(this, categoryName, categoryKey));
						}
						break;
			default:
				break;
			}

		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dynamic_homepage, null);

		pager = (ViewPager) view.findViewById(R.id.myviewpager);
		// 设置页面的高度
		pager.getLayoutParams().height = (int) (screenWidth / 2.4);

		buttonOne = (Button) view.findViewById(R.id.buttonOne);
		buttonTwo = (Button) view.findViewById(R.id.buttonTwo);
		buttonThree = (Button)view.findViewById(R.id.buttonThree);
		buttonFour = (Button)view.findViewById(R.id.buttonFour);
		cardContainer = (LinearLayout) view.findViewById(R.id.cardContainer);
		latestButton = (Button) view.findViewById(R.id.btnLatest);
		latestButton.setOnClickListener(new LatestClickListener(this));

		searchButton = (Button) view.findViewById(R.id.search);
		searchButton.setOnClickListener(new SearchClickListener(this));

		// context must be set before buildIndicators, which uses it for the dp-to-px conversion.
		context = getActivity();

		LayoutInflater inflater2 = LayoutInflater.from(context);
		List<View> views = new ArrayList<View>();
		// Any exception in this block skips the remaining setup, including the pager adapter and
		// the timer, and the view is still returned.
		try {
			// Each banner becomes a center-cropped ImageView that ImageLoader fills.
			// ArticleItemClickListener2 decides what a tap on it opens.
			for (Banner banner : (List<Banner>) MyApplication.startupContent.banners) {
				ImageView imageView = new ImageView(getActivity());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().displayImage(banner.imageUrl,
						imageView, ViewUtil.createCoverOptions());
				imageView
						.setOnClickListener(new ArticleItemClickListener2(this, banner));
				views.add(imageView);
			}
			bindTopButtons();
			// Called with the banner views, so there is one dot per page and advancePage wraps at
			// the banner count.
			buildIndicators(view, views);
			addCards(inflater2);

			pager.setAdapter(new ArticlePagerAdapter(this, views));
			pager.setOnPageChangeListener(new DotPageChangeListener(this));
			pager.setOnTouchListener(new PagerTouchListener(this));
			// One timer at a time, cancelled in onDestroy(), each with its own HomeSwitchTask (a
			// cancelled task can't be scheduled again), which sends a page index every 5 seconds,
			// starting at once.
			if (timer == null) {
				timer = new Timer();
				timer.schedule(new HomeSwitchTask(this), 0, 5 * 1000);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return view;
	}

	/**
	 * 初始化客户端屏幕的宽度
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		WindowManager wm = activity.getWindowManager();
		// The display width in pixels is kept for the pager height computed in onCreateView.
		this.screenWidth = wm.getDefaultDisplay().getWidth();
	
	}

	/**
	 * Adds one card per startupContent.categories entry to cardContainer, and the last card hides
	 * its separator bar. An empty list adds nothing.
	 */
	public void addCards(LayoutInflater inflater) {
		int i = 0;// 记录第几个
		// i tracks the card position, so the card at index size() - 1 is recognized as the last
		// one.
		for (Category item : (List<Category>) MyApplication.startupContent.categories) {

			View article_card = LayoutInflater.from(getActivity()).inflate(
					R.layout.card_common_article, null);

			ImageView iconView = (ImageView) article_card
					.findViewById(R.id.iconView);
			TextView title = (TextView) article_card.findViewById(R.id.title);
			TextView subTitle = (TextView) article_card
					.findViewById(R.id.subTitle);
			TextView fullBar = (TextView) article_card.findViewById(R.id.bar);

			Button read = (Button) article_card.findViewById(R.id.read);

			final String iconUrl = item.iconUrl;
			final String name = item.name;
			final String description = item.description;

		
			title.setText(name);
			subTitle.setText(description);
			
			ImageLoader.getInstance().displayImage(iconUrl,
					iconView, ViewUtil.createFeedOptions());
			
			read.setOnClickListener(new ArticleClickListener(
					this, item));

			// 最后一张卡片不显示分隔条
			if (i == MyApplication.startupContent.categories.size() - 1)
				fullBar.setVisibility(View.GONE);
			cardContainer.addView(article_card);
			i++;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		
		
		
	}

	/**
	 * 绑定指示器小圆点
	 * 
	 * @param view
	 * @param views
	 */
	public void buildIndicators(View view, List<View> views) {
		ViewGroup group = (ViewGroup) view.findViewById(R.id.viewGroup);
		// The array is sized to the page count. An empty banner list gives a zero-length array and
		// adds no dots.
		indicatorViews = new ImageView[views.size()];
		for (int i = 0; i < views.size(); i++) {
			currentIndicator = new ImageView(getActivity());

			LinearLayout.LayoutParams pointLp = new LinearLayout.LayoutParams(
					DensityUtil.dip2px(context, 5.0F),
					DensityUtil.dip2px(context, 5.0F));
			// These margins are raw pixels, while the dot size is 5 dp converted by DensityUtil.
			pointLp.setMargins(5, 5, 5, 5);

			currentIndicator.setLayoutParams(pointLp);
			currentIndicator.setAdjustViewBounds(true);

			indicatorViews[i] = currentIndicator;
			// 初始化，第一个默认选中
			if (i == 0) {
				indicatorViews[i]
						.setBackgroundResource(R.drawable.dot_page_current);
			} else {
				indicatorViews[i].setBackgroundResource(R.drawable.dot_page);
			}

			group.addView(indicatorViews[i]);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Auto-scroll resumes here and stops in onStop(). The timer keeps running either way.
		this.autoScroll = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void onStop() {
		// autoScroll is cleared before super.onStop(). The timer keeps ticking, but HomeSwitchTask
		// sends nothing while the flag is false.
		this.autoScroll = false;
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Cancelling and nulling the timer lets a later onCreateView on this instance start a new
		// one.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Drops page messages HomeSwitchTask has already queued, so none reach the pager after
		// destroy.
		pageHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}


    @Override
    public void onClick(View v) {
    	 // The clicked view must carry an Integer tag, as bindTopButtons sets. A missing tag makes
    	 // the unboxing throw NullPointerException.
    	 int categoryKey= (Integer)v.getTag();;  
        switch (v.getId()) {
		case R.id.buttonOne:
        case R.id.buttonTwo:
        case R.id.buttonThree:
        case R.id.buttonFour:
        	// For the four top buttons, the tag's id is shown as a toast. Any other view id does
        	// nothing.
        	ViewUtil.showToast(""+categoryKey, getActivity());
		default:
			break;
		}
    }

}
