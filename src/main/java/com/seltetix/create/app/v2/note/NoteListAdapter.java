/*
 * Shows the notes cursor as notes_row rows. The count is the cursor's row count, and getView moves
 * the shared cursor to the position before reading title and date. Rows are recycled through a
 * ViewHolder stored as the view tag. getData exposes the same cursor so the activity can read a
 * row's "_id". The context must be a ModuleBaseActivity because row height is read from it.
 */
package com.seltetix.create.app.v2.note;

import android.content.Context;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.utility.ViewUtility;

public class NoteListAdapter extends GenericBaseAdapter {

    private final Context mContext;
    private final Cursor mCursor;
    private final LayoutInflater inf;
    public NoteListAdapter(Context context, Cursor cursor) {
    	super(context);
        this.mContext = context;
        this.mCursor = cursor;
        inf = LayoutInflater.from(context);
        
    }

	public Object getItem(int id) {
		return super.getItem(id);
	}

	@Override
	public int getCount() {
		return mCursor.getCount();
	}
	
	public Cursor getData() {
		return mCursor;
        
    }
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		
		// Inflation, lookups and sizing run only for new views; recycled views reuse the holder.
		if(v==null) {
			v=inf.inflate(R.layout.notes_row,null);
			holder=new ViewHolder();
			holder.layout=(RelativeLayout) v.findViewById(R.id.notepad_list_layout);
			holder.title=(TextView) v.findViewById(R.id.text1);
			holder.date=(TextView) v.findViewById(R.id.date_row);
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(holder.title.getTypeface(),(int)(deviceHeight*0.030f)));
			holder.date.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(holder.date.getTypeface(), (int)(deviceHeight*0.030f)));
			
			android.view.ViewGroup.LayoutParams params=holder.layout.getLayoutParams();
			if(params!=null)
			{
				// The row height is 5% of the device height, e.g. 1920 px gives 96 px rows.
				params.height=(int)(((ModuleBaseActivity)mContext).getDeviceHeight()*0.05f);
				holder.layout.setLayoutParams(params);
			}
			holder.layout.setMinimumHeight((int)(((ModuleBaseActivity)mContext).getDeviceHeight()*0.05f));
			v.setTag(holder);
			
		} else {
			holder=(ViewHolder) v.getTag();
		}
		// The cursor is shared, so it must be repositioned before each read.
		mCursor.moveToPosition(position);
		holder.title.setText(mCursor.getString(mCursor.getColumnIndex("title")));
		holder.date.setText(mCursor.getString(mCursor.getColumnIndex("date")));	
		return v;
	}
	private class ViewHolder {
		RelativeLayout layout;
		TextView title,date;

	}	

	@Override
	public long getItemId(int position) {
		// Returns the list position, not the database id; callers read "_id" from the cursor
		// instead.
		return position;
	}
}
