/*
 * Tests the notepad, where notes are listed and then added, edited and deleted through an editor
 * screen started for a result. Robolectric does not return results between activities by itself.
 * The menu helper therefore picks the editor's menu item, confirms the dialog that follows, waits
 * for the editor to finish and passes the editor's result code back to the list. One test walks a
 * note through add, edit across a pause, and delete, and checks the list count after each step.
 */
package com.seltetix.create.app.v2.note;

import static com.seltetix.create.app.v2.ShownText.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

public class NotepadTest extends AppTest {

    /**
     * Picks an item of the editor's menu, answers the dialog that follows and hands its result
     * back to the list.
     */
    private static void menu(NoteListActivity list, NoteEditActivity editor, int item, String message) {
        // Btn3 opens the editor's popup menu. The item's listener is called directly instead of
        // tapping the menu on screen.
        editor.findViewById(R.id.Btn3).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        waitFor(() -> dialogShows(message));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The result code is only final once the editor is finishing, so it is read after this
        // wait.
        waitFor(editor::isFinishing);
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        shadowOf(list).receiveResult(started.intent, shadowOf(editor).getResultCode(), null);
    }

    /**
     * Builds the row at position through the adapter and reads the R.id.text1 view in it, which
     * shows the note's title.
     */
    private static String row(ListView notes, int position) {
        return ((TextView) notes.getAdapter().getView(position, null, notes).findViewById(R.id.text1)).getText().toString();
    }

    @Test
    public void notesAreAddedEditedAndDeleted() {
        NoteListActivity list = (NoteListActivity) openModule(startApp(), "notepad");
        // back takes the app's navigation bar colour, though the notepad bar has no home button
        assertEquals(Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getNavigationBarColor()),
                ((TextView) list.findViewById(R.id.back_button)).getCurrentTextColor());
        // The list starts empty, so each count after this point is exactly the number of notes
        // saved by this test.
        ListView notes = list.findViewById(R.id.list);
        assertEquals(0, notes.getAdapter().getCount());

        list.findViewById(R.id.addnotebutton).performClick();
        NoteEditActivity editor = next(list);
        ((EditText) editor.findViewById(R.id.title)).setText("Vet");
        ((EditText) editor.findViewById(R.id.body)).setText("Monday 10 am");
        // A new note is confirmed with the notepad_added message, while saving an existing note
        // below shows note_successfully_created instead.
        menu(list, editor, R.id.save_note, list.getString(R.string.notepad_added));
        // The list view is looked up again after every result, not reused from the earlier
        // reference.
        notes = list.findViewById(R.id.list);
        assertEquals(1, notes.getAdapter().getCount());
        assertEquals("Vet", row(notes, 0));

        notes.performItemClick(null, 0, 0);
        editor = next(list);
        assertEquals("Monday 10 am", ((EditText) editor.findViewById(R.id.body)).getText().toString());
        ((EditText) editor.findViewById(R.id.title)).setText("Vet visit");
        // Back from the Share chooser (a pause), the unsaved edit is still there.
        editor.shareNote();
        // ShadowActivity keeps the ActivityController that built the editor in a private field
        // named controller, read here by reflection so the editor can be paused and resumed like a
        // return from the chooser.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(editor), "controller");
        controller.pause().resume();
        menu(list, editor, R.id.save_note, list.getString(R.string.note_successfully_created));
        notes = list.findViewById(R.id.list);
        assertEquals(1, notes.getAdapter().getCount());
        assertEquals("Vet visit", row(notes, 0));

        notes.performItemClick(null, 0, 0);
        // Deleting is done from the editor, reached by opening the only note again; the list must
        // end empty.
        menu(list, next(list), R.id.delete_note, list.getString(R.string.note_deleted));
        assertEquals(0, ((ListView) list.findViewById(R.id.list)).getAdapter().getCount());
    }
}
