/*
 * Records microphone audio into one fixed m4a file on external storage, plays it back, and shares
 * it through a content URI. A record tap goes through a permission check to
 * doStartStopRecordingFunctioning, which toggles between record() and stopRecording(). A granted
 * result for request code 106 re-enters the same toggle. Boolean pairs
 * (mStartRecording/isRecording, mStartPlaying/isPlaying) hold the button and media state across
 * the listeners, callbacks and lifecycle methods. While recording, a Timer polls the recorder's
 * amplitude every 500 ms to drive the progress bar. onDestroy stops any playback and ends an
 * active recording.
 */
package com.seltetix.create.app.v2.audio;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.constants.Constants;
import com.seltetix.create.app.v2.utility.DialogUtils;
import com.seltetix.create.app.v2.utility.Utility;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class Mp3AudioRecorder extends ModuleBaseActivity {

    /**
     * MEMBER VARIABLES *
     */
    // UI Components*
    ProgressBar progress_bar;
    Button startRecordingButton;
    ImageView mic;
    Button share_button;
    Button startPlaybackButton;
    Timer timer;

    /**
     * Set again from audiofile on every share tap, so it always points at the single recording
     * file.
     */
    public Uri mFileUri = null;
    // Recording--
    MediaRecorder recorder;
    /**
     * Every recording overwrites this same file, and play and share read it back.
     */
    File audiofile = null;
    /**
     * True only from a successful recorder start until stop. The timer task and onDestroy check it
     * before they touch the recorder or timer.
     */
    boolean isRecording = false;

    // MediaPlayer--
    MediaPlayer mediaPlayer;
    boolean isPlaying = false;

    // Buttons Functioning--
    boolean mStartRecording = true;
    /**
     * True means the next play tap starts playback; play() clears it and stopPlaying() sets it
     * again.
     */
    boolean mStartPlaying = true;


    /**
     * MEMBER FUNCTIONS *
     */
    // Constructor***
    public Mp3AudioRecorder() {
        // The path is built when the activity object is created and depends only on external
        // storage, not on a Context.
        audiofile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "recordingFile.m4a");
    }

    View.OnClickListener start_recording_listener = new View.OnClickListener() {
        // Must equal the request code tested in onRequestPermissionsResult, or a grant would not
        // start the recording.
        int permissionsRequestCode = 106;

        @Override
        public void onClick(View v) {
            // When the check fails nothing happens here; the toggle can then only come from the
            // permission result callback.
            if (Utility.checkPermissionsInActivity(permissionsRequestCode, Mp3AudioRecorder.this)) {
                doStartStopRecordingFunctioning();
            }
        }
    };

    private void doStartStopRecordingFunctioning() {
        // record() enables playback and share, but the lines after it disable them again, so both
        // stay off while recording. If prepare fails, record() resets the flag to true.
        if (mStartRecording) {
            mStartRecording = false;
            record();
            startRecordingButton.setBackgroundResource(R.drawable.record_start);
            startPlaybackButton.setEnabled(false);
            share_button.setEnabled(false);
        } else {
            // The recorder and timer are stopped before the flag flips, so the next tap starts a
            // fresh recorder.
            stopRecording();
            mStartRecording = true;
            startRecordingButton.setBackgroundResource(R.drawable.record_stop);
            startPlaybackButton.setEnabled(true);
            startPlaybackButton.setBackgroundResource(R.drawable.play);
            share_button.setEnabled(true);
            startRecordingButton.setEnabled(true);
            startPlaybackButton.setEnabled(true);
        }
    }

    View.OnClickListener start_playing_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag alternates each tap, so the same button acts as play and stop.
            if (mStartPlaying) {
                play();
            } else {
                stopPlaying();
            }
        }
    };

    View.OnClickListener share_voice_listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Any playback is halted and its player released before the chooser leaves the
            // activity.
            stopPlaying();
            // FileProvider turns the file into a content URI another app can read; the authority
            // has to match a provider declared for this app.
            mFileUri = FileProvider.getUriForFile(Mp3AudioRecorder.this, Constants.FILE_PROVIDER_AUTHORITY, audiofile);
            Intent shareintent = new Intent(Intent.ACTION_SEND);
            shareintent.setType("audio/m4a");
            shareintent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            shareintent.putExtra(Intent.EXTRA_TEXT, getString(R.string.check_out_msg) + " " + getString(R.string.app_name) + " ." + getString(R.string.like_question));
            shareintent.putExtra(Intent.EXTRA_STREAM, mFileUri);
            startActivity(Intent.createChooser(shareintent, "Email:"));

        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_alt_audio_recorder, "");
        startRecordingButton = (Button) findViewById(R.id.StartRecordingButton);
        startPlaybackButton = (Button) findViewById(R.id.StartPlaybackButton);
        share_button = (Button) findViewById(R.id.button_send);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        startRecordingButton.setOnClickListener(start_recording_listener);
        startPlaybackButton.setOnClickListener(start_playing_listener);
        startPlaybackButton.setEnabled(false);
        share_button.setOnClickListener(share_voice_listener);
        share_button.setEnabled(false);
        mic = (ImageView) findViewById(R.id.galleryIconImageView);

        RelativeLayout.LayoutParams imageparams = (RelativeLayout.LayoutParams) mic.getLayoutParams();
        // The image is 45% of the screen height tall with a width of 0.577 of that; for
        // deviceHeight 1000 that gives 450 by 259 pixels.
        imageparams.width = (int) (deviceHeight * 0.45f * .577f);
        imageparams.height = (int) (deviceHeight * 0.45f);
        mic.setLayoutParams(imageparams);

        LinearLayout linear_layout =(LinearLayout)findViewById(R.id.linearLayout1);
        RelativeLayout.LayoutParams linear_params = (RelativeLayout.LayoutParams) linear_layout.getLayoutParams();
        // Sizes come from screen fractions instead of fixed units; for deviceWidth 1080 the strip
        // is 993 pixels wide.
        linear_params.width=(int)(deviceWidth*.92f);
        linear_params.topMargin=(int) (deviceHeight*0.02f);
        linear_params.height =(int)(deviceHeight*0.15f);
        linear_layout.setLayoutParams(linear_params);

        LinearLayout.LayoutParams progressbarParams = (LinearLayout.LayoutParams) progress_bar.getLayoutParams();
        progressbarParams.width = (int)(deviceWidth*0.8f);
        progressbarParams.height=(int)(deviceHeight*0.03f);
        progress_bar.setLayoutParams(progressbarParams);

        RelativeLayout relative_layout =(RelativeLayout)findViewById(R.id.relativeLayout1);
        RelativeLayout.LayoutParams relative_params = (RelativeLayout.LayoutParams) relative_layout.getLayoutParams();
        relative_params.height =(int)(deviceHeight*0.14f);
        relative_layout.setLayoutParams(relative_params);

        RelativeLayout.LayoutParams recordParams = (RelativeLayout.LayoutParams) startRecordingButton.getLayoutParams();
        // The three buttons are squares whose side is 10% of the screen height, for example 100
        // pixels when deviceHeight is 1000.
        recordParams.height=(int)(deviceHeight*0.1f);
        recordParams.width=(int) (deviceHeight*0.1f);
        recordParams.leftMargin = (int)(deviceWidth*0.02f);
        recordParams.rightMargin = (int)(deviceWidth*0.02f);
        startRecordingButton.setLayoutParams(recordParams);

        RelativeLayout.LayoutParams playParams = (RelativeLayout.LayoutParams) startPlaybackButton.getLayoutParams();
        playParams.height=(int)(deviceHeight*0.1f);
        playParams.width=(int) (deviceHeight*0.1f);
        startPlaybackButton.setLayoutParams(playParams);

        RelativeLayout.LayoutParams shareParams = (RelativeLayout.LayoutParams) share_button.getLayoutParams();
        shareParams.height=(int)(deviceHeight*0.1f);
        shareParams.width=(int) (deviceHeight*0.1f);
        share_button.setLayoutParams(shareParams);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The activity finishes on the home key, but the event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Glide's disk cache clearing has to run off the main thread, so it runs on its own thread
        // while the activity finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(Mp3AudioRecorder.this).clearDiskCache();
            }
        }).start();
        finish();
        // Called right after finish() so the closing uses the slide animations instead of the
        // default.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Does nothing unless playback is active.
        stopPlaying();
        // The timer is cancelled first so no further amplitude polls reach the recorder that is
        // stopped and released below.
        if (isRecording) {
            timer.cancel();
            isRecording = false;
            progress_bar.setProgress(0);
            mStartRecording = true;
            if (recorder != null) {
                recorder.stop();
                recorder.release();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean permissionNotGranted = false;
        // Any single denial counts as not granted. An empty result array means the request was
        // interrupted, so nothing is done.
        if (grantResults.length == 0) {
            return;
        }
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                permissionNotGranted = true;
                break;
            }
        }
        // Matches the code sent from the record listener; other request codes are ignored.
        if (requestCode == 106) {
            if (!permissionNotGranted) {
                doStartStopRecordingFunctioning();
            } else {
                // The settings dialog appears when the system would not show a rationale for at
                // least one of the two permissions.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || !shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    DialogUtils.getConfirmationDialogWithConfirmAndCancelCallBack(Mp3AudioRecorder.this, getString(R.string.record_audio_permission), new DialogUtils.SuccessAndCancelCallBack() {
                        @Override
                        public void onClickOk() {
                            //Open settings
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The package scheme with this app's name opens its own details
                            // screen, where permissions can be granted by hand.
                            Uri uri = Uri.fromParts("package", getPackageName(),
                                    null);
                            intent.setData(uri);
                            startActivity(intent);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
                }

            }
        }
    }

    public void stopPlaying() {
        // The isPlaying guard makes extra calls from completion, share or onDestroy harmless once
        // playback has already stopped.
        if (isPlaying) {
            startPlaybackButton.setBackgroundResource(R.drawable.play);
            mStartPlaying = true;
            isPlaying = false;
            // The player is stopped only while it is actually playing, and is always released.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        }
    }

    public void play() {
        isPlaying = true;
        mStartPlaying = false;
        startPlaybackButton.setBackgroundResource(R.drawable.pause);
        startPlaybackButton.setEnabled(true);
        share_button.setEnabled(true);
        // A new player is built on every play; the previous one was released in stopPlaying().
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // When the file ends, the button goes back to the play icon and the player is
                // released, just as on a manual stop.
                stopPlaying();

            }
        });
        try {
            mediaPlayer.setDataSource(audiofile.getAbsolutePath());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The bar is used only as a level meter while recording, so it is cleared during playback.
        progress_bar.setProgress(0);
    }

    public void record() {
        startPlaybackButton.setEnabled(true);
        share_button.setEnabled(true);

        // MediaRecorder needs this order: audio source, output format, encoder, output file, then
        // prepare and start.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(audiofile.getAbsolutePath());
        try {
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // On a failed prepare the recorder is released and the flag restored, and no timer is
            // created, so the next tap tries a fresh start.
            recorder.release();
            mStartRecording = true;
            return;
        }
        recorder.start();

        isRecording = true;
        timer = new Timer();
        // The first poll is at 500 ms and later ones come every 500 ms. Timer runs on a background
        // thread, so the view update is posted to the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the UI thread because a poll can still be queued after
                        // stopRecording() has released the recorder.
                        if (isRecording) {
                            // getMaxAmplitude gives the peak since the last call, and the square
                            // root compresses it; a peak of 10000 moves the bar to 100.
                            progress_bar.setProgress((int) Math.sqrt(recorder.getMaxAmplitude()));
                        }
                    }
                });
            }

        }, 500, 500);
    }

    public void stopRecording() {
        // Cancelling the timer and clearing the flag before stop and release keeps later polls
        // away from the released recorder.
        timer.cancel();
        isRecording = false;
        recorder.stop();
        recorder.release();
        progress_bar.setProgress(0);
    }
}
