/*
 * Robolectric tests drive the score board screen only through its views and dialogs. The helper
 * add opens the add-player dialog, fills it and submits it. The helpers row and score wait for a
 * list row and then read its score text. The tests cover counting with the plus and minus buttons
 * and keeping scores after leaving and reopening the board. They also cover the reset dialog,
 * scores beyond the int range, names that contain a semicolon, and the checks on the name and
 * score inputs.
 */
package com.seltetix.create.app.v2.scoreboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.utility.SavedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ScoreBoardTest extends AppTest {

    /**
     * Returns the dialog without checking that it closed, so callers can assert it stays open when
     * the input is refused.
     */
    private static Dialog add(ScoreBoardActivity board, String name, String score) {
        board.findViewById(R.id.Btn3).performClick();
        // Relies on the dialog opened by this click being the most recent one Robolectric
        // recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.player_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.player_score)).setText(score);
        dialog.findViewById(R.id.add_player_button).performClick();
        return dialog;
    }

    private static View row(ScoreBoardActivity board, int position) {
        ListView list = board.findViewById(R.id.myList);
        // Rows can appear after the adapter changes, and getChildAt returns null for an index not
        // yet laid out, so this waits first.
        waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private static String score(ScoreBoardActivity board, int position) {
        return ((TextView) row(board, position).findViewById(R.id.player_score_text_view)).getText().toString();
    }

    @Test
    public void scoresAreCountedKeptAndReset() {
        Activity home = startApp();
        ScoreBoardActivity board = (ScoreBoardActivity) openModule(home, "scoreboard");
        assertFalse(board.findViewById(R.id.share_score_button).isEnabled());
        add(board, "Ann", "3");
        // An empty score is expected to be stored as 0, as the next assertions check.
        add(board, "Bob", "");
        assertEquals("3", score(board, 0));
        assertEquals("0", score(board, 1));
        row(board, 0).findViewById(R.id.plus_button).performClick();
        row(board, 0).findViewById(R.id.plus_button).performClick();
        // Worked numbers: the first player goes 3, 4, 5 and the second goes 0 to -1, which is
        // checked only after reopening.
        row(board, 1).findViewById(R.id.negative_button).performClick();
        assertEquals("5", score(board, 0));
        // Reopening gives a fresh activity, so the values asserted below must come from stored
        // state.
        board.onBackPressed();

        board = (ScoreBoardActivity) openModule(home, "scoreboard");
        assertEquals("Ann", ((TextView) row(board, 0).findViewById(R.id.player_text_view)).getText().toString());
        assertEquals("5", score(board, 0));
        assertEquals("-1", score(board, 1));
        assertTrue(board.findViewById(R.id.reset_score_button).isEnabled());

        board.findViewById(R.id.reset_score_button).performClick();
        // The click on the reset dialog's cancelButton is what empties the list and clears the
        // stored player names, as the assertions show.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();
        assertEquals(0, ((ListView) board.findViewById(R.id.myList)).getAdapter().getCount());
        assertEquals("", SavedPreferences.getInstance().getStringValue("player_name"));
        assertFalse(board.findViewById(R.id.share_score_button).isEnabled());
    }

    @Test
    public void aScoreBeyondIntCountsAndIsKept() {
        Activity home = startApp();
        ScoreBoardActivity board = (ScoreBoardActivity) openModule(home, "scoreboard");
        // 3000000000 is above Integer.MAX_VALUE (2147483647), so the test expects the count to go
        // past int and still be saved.
        add(board, "Ann", "3000000000");
        row(board, 0).findViewById(R.id.plus_button).performClick();
        board.onBackPressed();
        assertEquals("3000000001", score((ScoreBoardActivity) openModule(home, "scoreboard"), 0));
    }

    @Test
    public void aNameWithASemicolonStillReopensTheBoard() {
        Activity home = startApp();
        ScoreBoardActivity board = (ScoreBoardActivity) openModule(home, "scoreboard");
        // The semicolon must not stop the saved board from loading, and the enabled share button
        // shows that a player came back.
        add(board, "Ann;Bob", "3");
        board.onBackPressed();
        board = (ScoreBoardActivity) openModule(home, "scoreboard");
        assertTrue(board.findViewById(R.id.share_score_button).isEnabled());
    }

    @Test
    public void aPlayerNeedsANameAndAScoreThatFits() {
        ScoreBoardActivity board = (ScoreBoardActivity) openModule(startApp(), "scoreboard");
        // A name made only of spaces counts as missing, so the field shows an error, the dialog
        // stays open and no row is added.
        Dialog dialog = add(board, "  ", "4");
        assertTrue(dialog.isShowing());
        assertNotNull(((EditText) dialog.findViewById(R.id.player_name)).getError());
        assertEquals(0, ((ListView) board.findViewById(R.id.myList)).getAdapter().getCount());
        // The 21 digits exceed the 19 digits of Long.MAX_VALUE, and the test expects a scoreToLong
        // toast instead of a row.
        dialog = add(board, "Cat", "123456789012345678901");
        assertEquals(board.getString(R.string.scoreToLong), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, ((ListView) board.findViewById(R.id.myList)).getAdapter().getCount());
    }
}
