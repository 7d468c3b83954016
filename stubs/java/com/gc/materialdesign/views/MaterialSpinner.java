// Stand-in for the app's own MaterialSpinner in the MaterialDesign package, which no artifact holds: a Spinner that can show an error line,
// with its prompt as a hint at position 0 ahead of the adapter's items: listeners get the adapter's positions (-1 for the hint), while
// getSelectedItemPosition and setSelection count the hint, and getItemAtPosition takes the adapter's positions (-1 gives the hint).
package com.gc.materialdesign.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

public class MaterialSpinner extends Spinner {

    private final Paint errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence error;
    private SpinnerAdapter items;

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        errorPaint.setColor(Color.RED);
        errorPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    /** Shows the error under the selection; null clears it. */
    public void setError(CharSequence error) {
        CharSequence old = this.error;
        this.error = error;
        int line = (int) Math.ceil(errorPaint.getTextSize() * 1.25f);
        int bottom = getPaddingBottom() + (error != null ? line : 0) - (old != null ? line : 0);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottom);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (error != null) {
            canvas.drawText(error.toString(), getPaddingLeft(), getHeight() - errorPaint.descent(), errorPaint);
        }
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        items = adapter;
        super.setAdapter(adapter == null ? null : new HintAdapter(adapter));
    }

    @Override
    public Object getItemAtPosition(int position) {
        if (position == -1) {
            return getPrompt() == null ? null : getPrompt().toString();
        }
        return items == null || position < 0 || position >= items.getCount() ? null : items.getItem(position);
    }

    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(listener == null ? null : new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(parent, view, position - 1, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }

    private class HintAdapter extends BaseAdapter {

        private final SpinnerAdapter adapter;

        HintAdapter(SpinnerAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? getPrompt() : adapter.getItem(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position == 0 ? -1 : adapter.getItemId(position - 1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return position == 0 ? hint(parent) : adapter.getView(position - 1, recycled(convertView), parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return position == 0 ? hint(parent) : adapter.getDropDownView(position - 1, recycled(convertView), parent);
        }

        private View recycled(View convertView) {
            return convertView != null && "hint".equals(convertView.getTag()) ? null : convertView;
        }

        private View hint(ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setTag("hint");
            view.setText(getPrompt());
            view.setTextColor(Color.GRAY);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            view.setPadding(padding, padding, padding, padding);
            return view;
        }
    }
}
