/*
 * Reports soft keyboard changes by registering itself, at construction, as a global layout
 * listener on the given view. On every layout pass it subtracts the bottom of the window's visible
 * frame from the root view's height and takes the difference as the keyboard height. The
 * keyboardOpened flag makes listeners hear only changes of state, not every layout pass.
 */
package com.seltetix.create.app.v2.utility;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the soft keyboard opens or closes, seen as the window's visible area
 * shrinking by more than a quarter of the screen height.
 */
public class SoftKeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View view;
    /**
     * Starts false, so the first layout with a tall enough gap is reported as an opening.
     */
    private boolean keyboardOpened;

    public SoftKeyboardStateWatcher(View view) {
        this.view = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        int screenHeight = view.getRootView().getHeight();
        // Example: with a 2000 px root and a visible bottom of 1200, the gap is 800, which is
        // above 500, so listeners get 800. A visible bottom of 1950 gives a gap of 50, which is
        // reported as closed.
        int keyboardHeight = screenHeight - visible.bottom;
        if (!keyboardOpened && keyboardHeight > screenHeight / 4) {
            keyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(keyboardHeight);
            }
        } else if (keyboardOpened && keyboardHeight <= screenHeight / 4) {
            keyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
