package me.garsavio.Common.View;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.FileOutputStream;
import java.io.IOException;

import me.garsavio.Common.Utility.FileUtils;

/**
 * Hold to record: pressing starts a recording into the temporary audio file and shows the
 * indicator; releasing stops it and reports the file with its length in seconds.
 */
public class RecordButton extends Button {
    public interface RecordListener {
        void onStartRecord();

        void onFinishedRecord(String filename, int seconds);
    }

    private ViewGroup mIndicator;
    private RecordListener mRecordListener;
    private MediaRecorder mRecorder;
    private String mFileName;
    /** The recording's file, opened (and so created) before the recorder writes into it. */
    private FileOutputStream mOutput;
    private long mStartTime;

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatior(ViewGroup indicator) {
        mIndicator = indicator;
    }

    public void setRecordListener(RecordListener listener) {
        mRecordListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopRecording();
                break;
            default:
                break;
        }
        super.onTouchEvent(event);
        return true;
    }

    private void startRecording() {
        if (mRecorder != null) {
            return;
        }
        mFileName = FileUtils.getTempAudioPath() + "record_" + System.currentTimeMillis() + ".amr";
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mOutput = new FileOutputStream(mFileName);
            mRecorder.setOutputFile(mOutput.getFD());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            mRecorder.release();
            mRecorder = null;
            closeOutput();
            return;
        }
        mStartTime = SystemClock.elapsedRealtime();
        if (mIndicator != null) {
            mIndicator.setVisibility(View.VISIBLE);
        }
        if (mRecordListener != null) {
            mRecordListener.onStartRecord();
        }
    }

    private void stopRecording() {
        if (mRecorder == null) {
            return;
        }
        int seconds = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stopped too soon after the start: nothing was written
        }
        mRecorder.release();
        mRecorder = null;
        closeOutput();
        if (mIndicator != null) {
            mIndicator.setVisibility(View.GONE);
        }
        if (mRecordListener != null) {
            mRecordListener.onFinishedRecord(mFileName, seconds);
        }
    }

    private void closeOutput() {
        try {
            if (mOutput != null) {
                mOutput.close();
            }
        } catch (IOException e) {
            // the file keeps what was written
        }
        mOutput = null;
    }
}
