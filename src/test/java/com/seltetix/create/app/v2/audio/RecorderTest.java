/*
 * Tests the voice recorder screen: recording, playback, sharing, and what follows when the
 * microphone permission is not granted. With permission granted, the record button starts and
 * stops the recorder, then playback and share use the same audio file. Without it, tapping record
 * only sends a permission request, and the answer delivered to onRequestPermissionsResult decides
 * whether a settings dialog follows.
 */
package com.seltetix.create.app.v2.audio;

import static com.seltetix.create.app.v2.ShownText.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.Settings;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

public class RecorderTest extends AppTest {

    @Test
    public void aRecordingIsMadePlayedAndShared() {
        // Granting the permission up front lets the first tap on record start recording instead of
        // requesting it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Mp3AudioRecorder recorder = (Mp3AudioRecorder) openModule(startApp(), "voicerecorder");
        // Playback starts disabled because no recording exists yet.
        assertFalse(recorder.startPlaybackButton.isEnabled());

        recorder.startRecordingButton.performClick();
        ShadowMediaRecorder mic = shadowOf(recorder.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, mic.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, mic.getAudioSource());
        assertEquals(recorder.audiofile.getAbsolutePath(), mic.getOutputPath());
        assertFalse(recorder.startPlaybackButton.isEnabled());
        // The same button stops the recording, and the shadow then reports the recorder as
        // released.
        recorder.startRecordingButton.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, mic.getState());
        assertTrue(recorder.share_button.isEnabled());

        // The microphone gave two seconds of sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorder.audiofile.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The media info registered above gives the player a two-second duration for the recorded
        // file, so playback can run and finish.
        recorder.startPlaybackButton.performClick();
        assertTrue(recorder.mediaPlayer.isPlaying());
        // Advancing the main looper by three seconds moves past the two-second end, so the
        // completion handling clears isPlaying.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(recorder.isPlaying);

        recorder.share_button.performClick();
        // Sharing starts a chooser whose EXTRA_INTENT holds the real send intent.
        Intent share = shadowOf(recorder).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        // The file goes out as a content Uri whose last segment is the recording's file name.
        assertEquals(recorder.audiofile.getName(), shared.getLastPathSegment());
    }

    @Test
    public void anInterruptedRequestRecordsNothing() {
        Mp3AudioRecorder recorder = (Mp3AudioRecorder) openModule(startApp(), "voicerecorder");
        recorder.startRecordingButton.performClick();
        // Empty permission and result arrays are what a cancelled request delivers, and recording
        // must not start.
        recorder.onRequestPermissionsResult(106, new String[0], new int[0]);
        assertEquals(null, recorder.recorder);
    }

    @Test
    public void aRefusedMicrophoneLeadsToTheSettings() {
        Mp3AudioRecorder recorder = (Mp3AudioRecorder) openModule(startApp(), "voicerecorder");
        recorder.startRecordingButton.performClick();
        // Without the permission the first tap creates no recorder and only asks for the
        // permission.
        assertEquals(null, recorder.recorder);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(recorder).getNextStartedActivity().getAction());
        // The same request code as above, now with an explicit denial, is expected to bring up the
        // permission explanation dialog.
        recorder.onRequestPermissionsResult(106, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> dialogShows(recorder.getString(R.string.record_audio_permission)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The settings activity starts after the dialog button's click is handled, so the test
        // waits for it before reading it.
        waitFor(() -> shadowOf(recorder).peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(recorder).getNextStartedActivity().getAction());
    }
}
