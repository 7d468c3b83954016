/*
 * Shows each PlayerDetail in the shared list as a row with its name, its score and plus and minus
 * buttons. The plus and minus buttons change the score in the row and in the underlying
 * PlayerDetail. Rows are recycled through a ViewHolder kept in the view's tag. Sizes and margins
 * are fractions of the host ScoreBoardActivity's deviceWidth and deviceHeight, so the context must
 * be that activity. Row colours alternate by position using colours from the app config.
 */
package com.seltetix.create.app.v2.scoreboard;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class ScoreBoardAdapter extends GenericBaseAdapter {

	/**
	 * Same list object the activity holds, so clearlist and addObject change the activity's list
	 * as well.
	 */
	private ArrayList<PlayerDetail> deptList;
	
	public ScoreBoardAdapter(Context context,ArrayList<PlayerDetail> deptList) {
		
		super(context);
		this.deptList = deptList;
	}

	

	public int getCount() {
		System.out.println("Size is:"+deptList.size());
		return deptList.size();

	}

	

	public Object getItem(int i) {
		return deptList.get(i);

	}

	

	/**
	 * The position itself serves as the row id.
	 */
	public long getItemId(int i) {
		return i;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		final PlayerDetail EstoreCategoryDetails = deptList.get(position);
		// Layout, sizing and ViewHolder lookups run only when a view is first inflated; recycled
		// views reuse the holder stored in their tag.
		if (convertView == null) /* inflate the layout */
		{
			convertView = layoutInflater
					.inflate(R.layout.activity_score_board_adapter, null);
			viewHolder = new ViewHolder();
			// Minimum row height is 8% of deviceHeight, so a 1000 px tall screen gives 80 px; text
			// size targets 4%, that is 40 px.
			convertView.setMinimumHeight((int) (((ScoreBoardActivity) context).deviceHeight * 0.08f));

			viewHolder.player_text_view = ((TextView) convertView
					.findViewById(R.id.player_text_view));
			viewHolder.player_score_text_view = (TextView) convertView
					.findViewById(R.id.player_score_text_view);
			viewHolder.negative_button=(Button) convertView.findViewById(R.id.negative_button);
			viewHolder.plus_button =(Button) convertView.findViewById(R.id.plus_button);
			RelativeLayout.LayoutParams vp = (RelativeLayout.LayoutParams) viewHolder.player_score_text_view
					.getLayoutParams();
			// Margins scale with width, so a 1080 px wide screen gives a 54 px right margin and a
			// 21 px left margin on the score.
			vp.rightMargin = (int) (((ScoreBoardActivity) context).deviceWidth * 0.05f);
			vp.leftMargin = (int) (((ScoreBoardActivity) context).deviceWidth * 0.02f);
			viewHolder.player_score_text_view.setLayoutParams(vp);
			
			RelativeLayout.LayoutParams vp1 = (RelativeLayout.LayoutParams) viewHolder.player_text_view
					.getLayoutParams();
			vp1.leftMargin=(int) (((ScoreBoardActivity) context).deviceWidth * 0.02f);
			viewHolder.player_text_view.setLayoutParams(vp1);
			
			viewHolder.player_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ViewUtility.determineTextSize(
							viewHolder.player_text_view.getTypeface(),
							(int) (((ScoreBoardActivity) context).deviceHeight * 0.040000003f)));
			viewHolder.player_score_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ViewUtility.determineTextSize(
							viewHolder.player_score_text_view.getTypeface(),
							(int) (((ScoreBoardActivity) context).deviceHeight * 0.040000003f)));
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Each button carries the score TextView as its tag, so its click handler can read and
		// update the shown value.
		viewHolder.negative_button.setTag(viewHolder.player_score_text_view);
		viewHolder.plus_button.setTag(viewHolder.player_score_text_view);
		viewHolder.player_text_view.setText(EstoreCategoryDetails.getPlayer_name());
		long player_score=EstoreCategoryDetails.getPlayer_score();
		// Positions 1, 3, 5 and so on use the GlobalEvenRow colours, and positions 0, 2, 4 and so
		// on use the GlobalOddRow colours. The colour strings are trimmed before Color.parseColor.
		if(position % 2 != 0){
			convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
			viewHolder.player_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
			viewHolder.player_score_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
		}else{
			convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
			viewHolder.player_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
			viewHolder.player_score_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
		}
		EstoreCategoryDetails.setPlayer_score(player_score);
		viewHolder.player_score_text_view.setText( player_score+"");
		// Listeners are set again on every bind, so a recycled row updates the PlayerDetail now at
		// this position and not the one it showed before.
		viewHolder.plus_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TextView text_view=(TextView)v.getTag();
				String temp=text_view.getText().toString().trim();
				// The new score comes from the displayed text rather than the model, plus or minus
				// 1; incrementing Long.MAX_VALUE wraps to Long.MIN_VALUE under Java long
				// arithmetic.
				long score =Long.parseLong(temp);
				score++;
				text_view.setText(score+"");
				EstoreCategoryDetails.setPlayer_score(score);
				
			}
		});
		viewHolder.negative_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TextView text_view=(TextView)v.getTag();
				String temp=text_view.getText().toString().trim();
				long score =Long.parseLong(temp);
				score-- ;
				text_view.setText(score+"");
				EstoreCategoryDetails.setPlayer_score(score);
				
			}
		});
		
		return convertView;
	}
	
	private class ViewHolder {

		TextView player_text_view,player_score_text_view;
		Button plus_button,negative_button;

	}
	
	/**
	 * Clears the shared list and redraws, leaving an empty ListView.
	 */
	public void clearlist(){
		deptList.clear();
		notifyDataSetChanged();
	}
	/**
	 * Appends to the shared list and redraws at once, so callers need no separate notify.
	 */
	public void addObject(PlayerDetail playerDetail){
		deptList.add(playerDetail);
		notifyDataSetChanged();
	}

}
