// Stand-in for the RxFFmpeg library: no FFmpeg is bundled, so a command is run by copying its
// input file (the argument after -i) to its output path (the last argument) unchanged, on an io
// thread, reporting progress in percent and then finish on the main thread. Only the members the
// app calls.
package io.microshow.rxffmpeg;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Unlike the library, a cancelled run simply stops with no event and leaves the output partly
 * written. STATE_CANCEL is never emitted here, so a subscriber's onCancel is never reached. The
 * library emits STATE_CANCEL when a running command is stopped.
 */
public class RxFFmpegInvoke {

    private static final String TAG = "RxFFmpegInvoke";

    private static volatile RxFFmpegInvoke instance;

    private boolean debug;

    public static RxFFmpegInvoke getInstance() {
        if (instance == null) {
            synchronized (RxFFmpegInvoke.class) {
                if (instance == null) {
                    instance = new RxFFmpegInvoke();
                }
            }
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] commands) {
        return Flowable.create(new FlowableOnSubscribe<RxFFmpegProgress>() {
            @Override
            public void subscribe(FlowableEmitter<RxFFmpegProgress> emitter) throws Exception {
                String input = null;
                for (int i = 0; i < commands.length - 1; i++) {
                    if ("-i".equals(commands[i])) {
                        input = commands[i + 1];
                        break;
                    }
                }
                if (input == null || commands.length < 2) {
                    emitter.onError(new IllegalArgumentException("no input or output in command"));
                    return;
                }
                String output = commands[commands.length - 1];
                if (debug) {
                    Log.d(TAG, "copy " + input + " -> " + output);
                }
                copy(new File(input), new File(output), emitter);
                if (emitter.isCancelled()) {
                    return;
                }
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100));
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void copy(File input, File output, FlowableEmitter<RxFFmpegProgress> emitter) throws IOException {
        long total = input.length();
        long done = 0;
        int lastPercent = -1;
        InputStream in = new FileInputStream(input);
        try {
            OutputStream out = new FileOutputStream(output);
            try {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (emitter.isCancelled()) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    // The percent here is the share of input bytes copied so far, for example 64
                    // KB of 256 KB gives 25, and one event is sent per change. The library instead
                    // takes its percent from FFmpeg's progress through the media.
                    int percent = total > 0 ? (int) (done * 100 / total) : 100;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_PROGRESS, percent));
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
