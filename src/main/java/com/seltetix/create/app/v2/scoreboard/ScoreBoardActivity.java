/*
 * Keeps an editable list of players and scores, shown in a ListView through ScoreBoardAdapter.
 * Both hold the same ArrayList, so rows added here and score changes made in the adapter's rows
 * land in one shared list. The list is saved as two ';'-joined strings under the keys player_name
 * and player_score, both on back press and on share, and rebuilt from them in onCreate. Adding a
 * player goes from the plus button to showDialog, then onCreateDialog, then add_player_listener.
 * Reset clears both the list and the saved keys. The reset and share buttons are enabled only once
 * at least one player exists.
 */
package com.seltetix.create.app.v2.scoreboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class ScoreBoardActivity extends ModuleBaseActivity {

	String player_name;
	/**
	 * Score parsed from the add dialog; it is set to 0 when the score field is left empty and read
	 * by add_player_listener.
	 */
	long player_score=0 ;
	ImageView email;
	/**
	 * This exact instance is handed to ScoreBoardAdapter, so adapter edits and additions are
	 * visible here when saving or sharing.
	 */
	ArrayList<PlayerDetail> Added_player;
	Button reset_score_button,share_score_button;
	private ListView myList;
	private ScoreBoardAdapter listAdapter;
	/**
	 * Id passed to showDialog by the add button and matched in onCreateDialog.
	 */
	private static final int add_player_dialog=1;
	StringBuilder sb_player,sb_score;
	String score;
	ImageView add_More;
	


	/**
	 * For the add-player id, builds the dialog, wires its buttons, shows it itself and then
	 * returns null; any other id returns null without showing anything.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		
		switch (id) {
		case add_player_dialog:
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.score_board_dialog);
			dialog.setTitle(getString(R.string.addPlayerText));
			final EditText player_name_edit_text =(EditText)dialog.findViewById(R.id.player_name);
			final EditText player_score_edit_text =(EditText)dialog.findViewById(R.id.player_score);
			final Button add_player_button =(Button)dialog.findViewById(R.id.add_player_button);
			final Button  cancel_dialog_button =(Button)dialog.findViewById(R.id.cancel_dialog_button);
			ViewUtility.setButton(add_player_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);

			ViewUtility.setButton(cancel_dialog_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
			add_player_button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) { 
					// Hides the soft keyboard before validating, and again at the end, so it does
					// not stay over the list after the dialog closes.
					final  InputMethodManager inputMethodManager= (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(add_player_button.getWindowToken(), 0);
					player_name=player_name_edit_text.getText().toString().trim();
					// An empty name only marks the field with an error; the method carries on, and
					// the name check below keeps the dialog open.
					if(TextUtils.isEmpty(player_name)){
						player_name_edit_text.setError(getString(R.string.nameRequired));
						dialog.show();
					}

					String temp=player_score_edit_text.getText().toString().trim();
					// Blank input means score 0; "12" gives 12; text that Long.parseLong rejects,
					// such as a value past the long range, shows a toast and returns with the
					// dialog still open and nothing added.
					if( !TextUtils.isEmpty(temp)){
						try{
							player_score=Long.parseLong(temp);
						} catch(Exception e){
							Toast.makeText(ScoreBoardActivity.this, getString(R.string.scoreToLong), Toast.LENGTH_SHORT).show();
							return;
						}
					}else{
						player_score=0;
					}

					// Only a non-empty name adds a row and closes the dialog.
					if(!TextUtils.isEmpty(player_name)){
						add_player_listener(player_name,player_score+"");
						dialog.dismiss();
					}else{
						player_name_edit_text.setError(getString(R.string.nameRequired));
					}
					inputMethodManager.hideSoftInputFromWindow(add_player_button.getWindowToken(), 0);
				}
			});

			cancel_dialog_button.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					final  InputMethodManager inputMethodManager= (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(cancel_dialog_button.getWindowToken(), 0);
										dialog.dismiss();
				}
			});

			player_name_edit_text.requestFocus();
			dialog.show();
			break;
		}
		return null;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setActionBar(false, R.layout.activity_score_board, "");
		// The list is created before the adapter so that both share this one instance.
		Added_player=new ArrayList<PlayerDetail>();
		myList = (ListView) findViewById(R.id.myList);
		listAdapter = new ScoreBoardAdapter(this, Added_player);
		myList.setAdapter(listAdapter);
		homeButton.setVisibility(View.GONE);
		reset_score_button=(Button)findViewById(R.id.reset_score_button);
		share_score_button=(Button)findViewById(R.id.share_score_button);
		ViewUtility.setButton(reset_score_button, R.drawable.cancel_button_simple, R.drawable.cancel_button_hover, 0);

		// Button height is 10% of deviceHeight, so a 1920 px tall screen gives 192 px.
		ViewUtility.setButtonDimension(reset_score_button, 0, 5, 5, 0,
				(int)(deviceHeight*0.1f));
		ViewUtility.setButton(share_score_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);

		ViewUtility.setButtonDimension(share_score_button, 0, 5, 5, 0,
				(int)(deviceHeight*0.1f));
		// Both buttons start disabled and are turned on by restoring saved players or by adding
		// one.
		reset_score_button.setEnabled(false);
		share_score_button.setEnabled(false);
		share_score_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				shareScores();
			}
		});

		reset_score_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showResetConfirmationDialog();
				
			}
		});
		// Restores the list saved by onBackPressed or shareScores. String.split drops the
		// trailing empty piece, so "Ann;Bob;" and "3;7;" give ["Ann","Bob"] and ["3","7"], paired
		// by index.
		String player_names=sp.getStringValue("player_name");
		String player_score=sp.getStringValue("player_score");
		if(!TextUtils.isEmpty(player_names)  && !TextUtils.isEmpty(player_score) ){
			String player_name_array[]= player_names.split(";");
			String player_score_array[]=player_score.split(";");
			// A name with no matching score entry, or one whose score does not parse, still gets a
			// row; setPlayer_score is simply skipped for it.
			for(int i=0;i<player_name_array.length;i++)
			{
				PlayerDetail playerDetail=new PlayerDetail();
				playerDetail.setPlayer_name(player_name_array[i]);
				if(i<player_score_array.length && player_score_array[i]!=null)
					try{
					playerDetail.setPlayer_score(Long.parseLong(player_score_array[i]));
					} catch (NumberFormatException e){}
				listAdapter.addObject(playerDetail);
				listAdapter.notifyDataSetChanged();
			}
			// A non-empty saved name string can still split to zero names, for example ";;", so
			// the buttons are enabled only if at least one name came back.
			if(player_name_array.length>0){
				reset_score_button.setEnabled(true);
				share_score_button.setEnabled(true);
			}
		}
		// The plus icon in the action bar opens the add-player dialog and takes its colour from
		// the app's navigation bar colour.
		final Button add_more=(Button)findViewById(R.id.Btn3);
		add_more.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
		add_more.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
		add_more.setText(R.string.icon_plus);
		add_more.setVisibility(View.VISIBLE);
		add_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(add_player_dialog);
				
			}
		});
		

	}
	//email button
	public void shareScores() {
		// Saves the list in the same format as onBackPressed before sharing, so the saved copy
		// matches what was sent.
		sb_player= new StringBuilder();
		sb_score= new StringBuilder();
		for (int i=0;i<Added_player.size();i++)
		{
			sb_player.append(Added_player.get(i).getPlayer_name());
			sb_player.append(";");
			sb_score.append(Added_player.get(i).getPlayer_score());
			sb_score.append(";");
		}
		sp.saveStringValue(new String(sb_player), "player_name");
		sp.saveStringValue(new String(sb_score), "player_score");

		// The HTML string is turned into styled text by Html.fromHtml and sent as EXTRA_TEXT. Each
		// player gets its own table line with the name and score separated by non-breaking spaces.
		StringBuilder sb = new StringBuilder();
		sb.append("<html><h3>player score</h3>");
		sb.append("<body><table><tr><th><bold>Player Name</bold></th>&nbsp&nbsp<th><bold>Score</bold></th></tr></table></body></html>");
		for(int i = 0; i < Added_player.size(); i++)
		{
			sb.append("<br></br>");
			// Names are HTML-escaped because they go into markup, so "A&B" becomes "A&amp;B".
			// Scores are numbers and are appended as they are.
			sb.append("<table><tr><td>"+  TextUtils.htmlEncode(Added_player.get(i).getPlayer_name()) +"<td>:");
			sb.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp");
			sb.append("<td>"+  Added_player.get(i).getPlayer_score() +"<td></tr></table><br>");
		}

		StringBuilder message = sb.append("");

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Score Card");
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message.toString()));
		emailIntent.setType("text/html");
		// A chooser is shown so the user picks the app that receives the shared score card.
		startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.choose_email_client) ));
	}
	@Override
	public void onBackPressed() {
		
		// Serialises the list with a trailing ';' after every entry. For example, Ann with 3 and
		// Bob with 7 give "Ann;Bob;" and "3;7;". It then closes with a slide-out animation.
		sb_player= new StringBuilder();
		sb_score= new StringBuilder();
		for (int i=0;i<Added_player.size();i++)
		{
			sb_player.append(Added_player.get(i).getPlayer_name());
			sb_player.append(";");
			sb_score.append(Added_player.get(i).getPlayer_score());
			sb_score.append(";");
		}
		sp.saveStringValue(new String(sb_player), "player_name");
		sp.saveStringValue(new String(sb_score), "player_score");

		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

	}
	/**
	 * Adds a row built from the player_name and player_score fields set by the dialog, refreshes
	 * the list and enables both buttons.
	 */
	public void add_player_listener(String user_name,String user_score) {
		addProduct(player_name, player_score);
		listAdapter.notifyDataSetChanged();
		reset_score_button.setEnabled(true);
		share_score_button.setEnabled(true);
		
	}
	/**
	 * Appends straight to the shared list without notifying the adapter; the caller must call
	 * notifyDataSetChanged afterwards.
	 */
	private void addProduct(String pName , long pScore) {

		PlayerDetail playerDetail = new  PlayerDetail();
		playerDetail.setPlayer_name(pName);
		playerDetail.setPlayer_score(pScore);
		Added_player.add(playerDetail);

	}
	
	/**
	 * Shows a confirmation before a reset. The button labelled cancel only dismisses the dialog,
	 * while the one labelled ok does the reset.
	 */
	private void showResetConfirmationDialog() {
		final Dialog dialog = new Dialog(ScoreBoardActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_show_message);
		TextView textView = (TextView) dialog.findViewById(R.id.textView1);
		Button descriptionBtn = (Button) dialog.findViewById(R.id.showButton);
		descriptionBtn.setText(getString(R.string.cancel));
		descriptionBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
				}
		});
		
		final Button cancelBtn = (Button) dialog.findViewById(R.id.cancelButton);
		cancelBtn.setText(getString(R.string.ok));
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
				// Empties the shared list and removes both saved keys, so the next onCreate starts
				// with no players and the buttons stay disabled.
				listAdapter.clearlist();
				sp.removeValue("player_name");
				sp.removeValue("player_score");
				reset_score_button.setEnabled(false);
				share_score_button.setEnabled(false);
				
				Bundle args = new Bundle();
				args.putString("message",getString(R.string.sport_score_success_message));
				args.putBoolean("cancelable", true);
				GenericDialogFragment fragment = GenericDialogFragment
						.newInstance(args);
				fragment.show(getFragmentManager(), "");
				
			}
		});	
		textView.setText(getString(R.string.sport_score_confirmation_message));
		dialog.show();
}
}
