/*
 * Edits one note stored through NotesDbAdapter. The row id comes from the intent extra "_id", and
 * 0 means a new note. onCreate sizes the text, records the current time in curDate, loads an
 * existing row and wires a popup menu to save, delete and share. Save and delete each set message
 * and then show message_dialog. That dialog's OK button returns -1 (RESULT_OK) and finishes, which
 * makes the list screen reload.
 */
package com.seltetix.create.app.v2.note;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Activity for editing, saving, deleting and sharing a single note.
 */
public class NoteEditActivity extends ModuleBaseActivity {
	
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog.
	 */
	private static final int message_dialog = 30;
	private EditText mTitleText;
	private EditText mBodyText;
	/**
	 * These are static, so they are shared by every instance. curDate is the time this screen
	 * opened, and both create and update store it as the note's date.
	 */
	public static String curDate = "", current_date = "", curText = "";
	private TextView mDateText;
	/**
	 * 0 means no row yet, so save inserts and delete does nothing; any other value is the row that
	 * is loaded, updated or deleted.
	 */
	private int mRowId;
	private Cursor note;
	private NotesDbAdapter mDbHelper;
	public static int numTitle = 1;
	ImageView home;
	TextView title;
	private GlobalSingleton globalSingleton;
	/**
	 * Text shown by message_dialog; each caller sets it just before showDialog.
	 */
	String message;
	protected GenericProgressDialog progressBar1;
	/** Imitates a sheet of lined paper.
	 * The lines appear under the text in the <EditText> object. */
	public static class LineEditText extends EditText {

		private Rect mRect;
		private Paint mPaint;

		
		/**
		 * Paint for the ruled lines only; the text is still drawn by EditText itself.
		 */
		private void prepareLinePainter() {

			mPaint = new Paint();
			mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			mPaint.setColor(Color.parseColor("#4e4c4c"));
			mPaint.setTextSize(16);

		}
		
		public LineEditText(Context context, AttributeSet attrs) {
			super(context, attrs);
			mRect = new Rect();
			prepareLinePainter() ;
		
			
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Draws enough lines to fill the visible height, or one per text line if the text is
			// longer. With height 480 and line height 40 that is 12 lines, and 15 if the text has
			// 15 lines.
			int count = getHeight() / getLineHeight();
			if (getLineCount() > count)
				count = getLineCount();

			Rect r = mRect;
			Paint paint = mPaint;
			// Gets the first line's baseline and bounds; each later line is drawn one line height
			// lower, 1 px under its baseline.
			int baseline = getLineBounds(0, r);
			for (int i = 0; i < count; i++) {
					canvas.drawLine(r.left, baseline + 1, r.right, baseline + 1, paint);
					baseline += getLineHeight();
					super.onDraw(canvas);
			}
		}
	}

	
	
	  /**
	   * Only message_dialog is built here; any other id returns null. Save and delete both show this
	   * dialog with the current message.
	   */
	  protected Dialog onCreateDialog(int id) 
	    {
	    	
	    	switch(id)
	    	{
	    	case message_dialog:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    		
			    		builder.setMessage(message)
			    		.setPositiveButton("ok", new DialogInterface.OnClickListener() {
			    		public void onClick(DialogInterface dialog, int id) {
			    		
			    		dialog.dismiss();
			    		// -1 equals RESULT_OK, which NoteListActivity checks before refilling its
			    		// list.
			    		setResult(-1);
			    		finish();
			    		
			    		}
			    		});
			    		
			    		
			    		AlertDialog alert = builder.create();
			    	return alert;	
			}
	    	return null;
	    }
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_edit);
		globalSingleton = GlobalSingleton.getInstance();
		setActionBarNotepad(false,R.layout.note_edit, "");
		notePadButton.setText(getString(R.string.icon_option_menu));
		mDbHelper = new NotesDbAdapter(this);
		mDbHelper.open();

		mTitleText = (EditText) findViewById(R.id.title);
		mBodyText = (EditText) findViewById(R.id.body);
		mDateText = (TextView) findViewById(R.id.notelist_date);
		
		mBodyText.setTypeface(TypefaceUtil.getTypeFace());
		mTitleText.setTypeface(TypefaceUtil.getTypeFace());
	
		// The text size is fitted to 3% of the device height: a height of 1920 gives a 57 px
		// target.
		mBodyText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(mBodyText.getTypeface(), (int)(deviceHeight*0.030f)));
		mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(mTitleText.getTypeface(),(int)(deviceHeight*0.030f)));
		mDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(mDateText.getTypeface(),(int)(deviceHeight*0.030f)));
		mDateText.setTypeface(TypefaceUtil.getTypeFace());
		Long now = System.currentTimeMillis();
		Date d1 = new Date(now);
		// Day, short month and 12-hour time with AM/PM. For an existing note, populateFields later
		// shows the stored date, but curDate keeps this opening time for the next save.
		SimpleDateFormat df = new SimpleDateFormat("dd MMM hh:mm a");
		curDate = df.format(d1);
		mDateText.setText(""+curDate);
		
		Bundle extras = getIntent().getExtras();
		// No extras means a new note (id 0).
		mRowId = (extras != null) ? extras.getInt("_id") : 0;
		
		// Must run after mRowId is set and the views are found, because it fills those views from
		// the row.
		populateFields();
		
		if(notePadButton!=null)
			notePadButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Utility.hideSoftKeypad(NoteEditActivity.this);
					// The popup is anchored to the action-bar button; the keyboard is hidden first
					// so it does not cover the menu.
					PopupMenu popup = new PopupMenu(getApplicationContext(), notePadButton);
					popup.getMenuInflater().inflate(R.menu.notepad_edit_menu, popup.getMenu());
					
					  popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				             public boolean onMenuItemClick(MenuItem item) {
				                
				                 switch (item.getItemId()) {
	                case R.id.save_note:
	                	saveNote();
	                    return true;
	                case R.id.delete_note:
	                	deleteNote();
	                    return true;
	                case R.id.share_note:
	                	shareNote();
	                    return true;
	                default:
	                    return false;
				                 }
				            }
				        });

					 popup.show();

				}
			});
		
	}
	
	@Override
	public void onBackPressed(){
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	

@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the row id under the same key the starting intent uses.
		outState.putSerializable("_id", mRowId);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mDbHelper != null) {
			mDbHelper.close();
		}
	}

	private void saveState() {
		String title = mTitleText.getText().toString();
		String body = mBodyText.getText().toString();
		
		// The insert counts as successful only if it returns an id above 0. Both outcomes show the
		// dialog, whose OK button finishes the screen.
		if (mRowId == 0) {
			long id = mDbHelper.createNote(title, body, curDate);
			if (id > 0) {
				message=getString(R.string.notepad_added);
				showDialog(message_dialog);
			}
			else 
			{
				Log.e("saveState", "failed to create note");
				message=getResources().getString(R.string.fail_note_creation);
				showDialog(message_dialog);
			}
		}
		else {
			// If updateNote returns false, no dialog is shown and the screen stays open.
			if (mDbHelper.updateNote(mRowId, title, body, curDate)) {
				message=getResources().getString(R.string.note_successfully_created);
				Log.e("saveState", "failed to update note");
				showDialog(message_dialog);
			}
		}
	}

	private void populateFields() {
		if (mRowId != 0) {
			// The managed cursor follows the activity lifecycle; it is kept in note so deleteNote
			// can close it.
			note = mDbHelper.fetchNote(mRowId);
			startManagingCursor(note);
			mTitleText.setText(note.getString(
					note.getColumnIndexOrThrow("title")));
			mBodyText.setText(note.getString(
					note.getColumnIndexOrThrow("body")));
			mDateText.setText(note.getString(
					note.getColumnIndexOrThrow("date")));
			
			// Keeps the body as stored in the database, separate from the editable text.
			curText = note.getString(note.getColumnIndexOrThrow("body"));

			
		}
	}
	
	public void shareNote() {
		
		String Subject = mTitleText.getText().toString();
		String Text =mBodyText.getText().toString();
		
		// The subject is the title and the text is the body; the message/rfc822 type steers the
		// chooser toward email apps.
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, Subject);
		i.putExtra(android.content.Intent.EXTRA_TEXT, Text);
		i.setType("message/rfc822");
		startActivity(Intent.createChooser(i,getResources().getString(R.string.choose_email_client)));
	}
	
	public void deleteNote() {
		
		// Releases the loaded cursor before its row is removed.
		if (note != null) {
			note.close();
			note = null;
		}
		// An unsaved new note has nothing to delete, so no dialog appears and the screen stays
		// open.
		if(mRowId!=0)
		{
			mDbHelper.deleteNote(mRowId);
			message=getResources().getString(R.string.note_deleted);
			showDialog(message_dialog);
		}
	}
	
	public void saveNote() {
	
		saveState();
		// The OK result is set at once, so it also holds if the screen is left by back instead of
		// the dialog button.
		setResult(RESULT_OK);
	}

}
