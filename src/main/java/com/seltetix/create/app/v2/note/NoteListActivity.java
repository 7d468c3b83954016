/*
 * Lists all notes and opens NoteEditActivity to edit or create one. A row tap passes that row's
 * "_id", while the add button and the action-bar button pass no id, which creates a note. When the
 * editor returns RESULT_OK, fillData queries again and replaces the adapter. The database helper
 * is opened in onCreate and closed in onDestroy.
 */
package com.seltetix.create.app.v2.note;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

public class NoteListActivity extends ModuleBaseActivity {
	
	private NotesDbAdapter mDbHelper;
	/**
	 * These request codes are not told apart: onActivityResult checks only the result code.
	 */
	private static final int ACTIVITY_CREATE = 0;
	private static final int ACTIVITY_EDIT = 1;
	ListView listview;
	private NoteListAdapter noteListAdapter;
	protected GenericProgressDialog progressBar1;
	
private GlobalSingleton globalSingleton;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		globalSingleton = GlobalSingleton.getInstance();
		setActionBarNotepad(false,R.layout.notelist, "");
		notePadButton.setText(getString(R.string.icon_plus));
	    listview=(ListView)findViewById(R.id.list);
	    listview.setOnItemClickListener(itemClickListener);
		mDbHelper = new NotesDbAdapter(this);
		mDbHelper.open();
		fillData();
		Button button=(Button)findViewById(R.id.addnotebutton);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				createNote();
			}
		});
		notePadButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				createNote();
			}
		});
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDbHelper.close();
	}

	@Override
	public void onBackPressed(){
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	
	AdapterView.OnItemClickListener itemClickListener =new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> listview, View convertView,int position, long id) {
		  	
		  	Intent i = new Intent(NoteListActivity.this,NoteEditActivity.class);
		  	Cursor c=noteListAdapter.getData();
		  	// The adapter maps list positions straight to cursor rows, so this moves to the tapped
		  	// note and reads its database id.
		  	c.moveToPosition(position);
            i.putExtra("_id",
                    c.getInt(c.getColumnIndex("_id")));
            startActivityForResult(i, ACTIVITY_EDIT);
            overridePendingTransition(R.anim.slide_left, R.anim.slide_left);	
		}
			};

	

	private void createNote() {
		Intent i = new Intent(this, NoteEditActivity.class);
		startActivityForResult(i, ACTIVITY_CREATE);
		
	}

	private void fillData() {
		  // Each call makes a new managed cursor and a new adapter, so the list shows the current
		  // table.
		  Cursor notesCursor = mDbHelper.fetchAllNotes();
	       startManagingCursor(notesCursor);

	       noteListAdapter = new NoteListAdapter(this,notesCursor);
	       listview.setAdapter(noteListAdapter);
	}

@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled or unchanged edits leave the list as it is.
		if(resultCode == RESULT_OK)
			fillData();
		
	}

}
