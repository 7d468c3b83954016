/*
 * Wraps a view's long-click listener; the constructor installs this object as both its long-click
 * and its touch listener. A long press starts a loop on the main thread that calls the wrapped
 * listener at once and then every REPEAT_DELAY milliseconds. Lifting or cancelling the touch ends
 * the loop.
 */
package com.seltetix.create.app.v2.restaurant.listener;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.seltetix.create.app.v2.restaurant.fragment.MyOrderFragment;

/**
 * Keeps calling the long-click listener while the view stays pressed after a long press, so a
 * quantity button held down keeps counting; on release the order's rows and totals are rebuilt.
 */
public class ContinuousLongClickListener implements View.OnLongClickListener, View.OnTouchListener {

    private static final int REPEAT_DELAY = 100;

    private final View view;
    private final MyOrderFragment fragment;
    private final View.OnLongClickListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean repeating;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            // The loop also stops once the fragment is no longer added, so a held button stops
            // firing after the fragment leaves. At a 100 ms delay, about ten calls run per second.
            if (repeating && fragment.isAdded()) {
                listener.onLongClick(view);
                handler.postDelayed(this, REPEAT_DELAY);
            }
        }
    };

    public ContinuousLongClickListener(View view, MyOrderFragment fragment, View.OnLongClickListener listener) {
        this.view = view;
        this.fragment = fragment;
        this.listener = listener;
        view.setOnLongClickListener(this);
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        repeating = true;
        handler.post(repeat);
        // Returning true marks the long press as handled.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (repeating && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            repeating = false;
            handler.removeCallbacks(repeat);
            if (fragment.isAdded()) {
                fragment.setMyOrderView();
                fragment.setTaxModelViews();
            }
        }
        // Returning false lets the view handle each touch as usual, which it needs in order to
        // detect the long press at all.
        return false;
    }
}
