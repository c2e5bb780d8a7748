/*
 * Inflates a status strip holding a text label and an icon, then lets callers collapse or expand
 * it through its container's height, set its bottom margin, and switch whether the label or the
 * icon shows.
 */
package com.solrania.leamon.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.leamon.R;

public class RotaryStatusLayout extends LinearLayout{

	private Context context;
	private View container;
	private View iconView;
	private TextView textView;
	
	public RotaryStatusLayout(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		this.context=context;
		// Inflated with no parent, so the root's own layout attributes are dropped and its params
		// are set explicitly after addView.
		LinearLayout layout = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.swipe_unread_layout, null);
		addView(layout);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		container = layout.findViewById(R.id.swipe_unread_container);
    	iconView = layout.findViewById(R.id.swipe_unread_icon);
    	textView = (TextView)layout.findViewById(R.id.swipe_unread_text);
	}

	/**
	 * 收缩状态提示
	 * @return void
	 */
	public void collapse(){
		// The cast requires the container's params to be LinearLayout.LayoutParams; passing them
		// back through setLayoutParams makes the new height take effect.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)container.getLayoutParams();
		layoutParams.height = 0;
		container.setLayoutParams(layoutParams);
	}
	
	/**
	 * 使状态提示可见
	 * @return void
	 */
	public void expand(){
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)container.getLayoutParams();
		// -2 is WRAP_CONTENT, so the container takes its content's height again.
		layoutParams.height = -2;
		container.setLayoutParams(layoutParams);
	}
	
	/**
	 * 获得底部边距
	 * @return int
	 */
	public int getBottomMargin(){
		return ((LinearLayout.LayoutParams)container.getLayoutParams()).bottomMargin;
	}
	
	/**
	 * 设置底部边距
	 * @param bottomMargin
	 * @return void
	 */
	public void setBottomMargin(int bottomMargin){
		// Negative margins are ignored, leaving the current margin unchanged.
		if (bottomMargin >= 0){
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)container.getLayoutParams();
			layoutParams.bottomMargin = bottomMargin;
			container.setLayoutParams(layoutParams);
		}
	}
	
	/**
	 * 设置状态提示
	 * @return void
	 */
	public void setState(int i){
	
		// Hide both views first so only the one chosen below is visible.
		textView.setVisibility(View.INVISIBLE);
		iconView.setVisibility(View.INVISIBLE);
		textView.setVisibility(View.INVISIBLE);
		
		// State 1 shows the finished text, 2 only the icon, and any other value the pulling text.
		if (i == 1){
			textView.setVisibility(View.VISIBLE);
			textView.setText(R.string.swipe_unread_finished);
		}
		else if (i == 2){
			iconView.setVisibility(View.VISIBLE);
		}
		else{
			textView.setVisibility(View.VISIBLE);
			textView.setText(R.string.swipe_unread_pulling);
		}
			
	}
}
