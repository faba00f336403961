/*
 * Re-encodes a video with FFmpeg through RxFFmpeg. It first checks that the input exists, then
 * posts the listener's onStart to the UI thread. It builds an argument array from a fixed command
 * template, runs it, and forwards progress, finish, cancel and error to the optional listener.
 * Every call without an output path targets the same cache file and deletes any earlier result
 * first.
 */
package unnamed;

import android.text.TextUtils;

import com.lansanex.oa.xt.R;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;

public class VideoTranscoder {

    private static VideoTranscoder instance;

    private static final String OUTPUT_FILE_NAME = "transcoded.mp4";

    public static VideoTranscoder getInstance() {
        if (instance == null)
            synchronized (VideoTranscoder.class) {
                if (instance == null)
                    instance = new VideoTranscoder();
            }
        return instance;
    }

    private VideoTranscoder() {
    }

    public void transcode(String inputPath, TranscodeListener listener) {
        transcode(inputPath, getOutputPath(), listener);
    }

    public void transcode(final String inputPath, final String outputPath, final TranscodeListener listener) {
        // A null, empty or missing input path shows a toast and returns without calling any
        // listener method.
        if (TextUtils.isEmpty(inputPath) || !new File(inputPath).exists()) {
            ToastUtils.show(R.string.main_video_compress_path_empty_hint);
            return;
        }
        // Only onStart is posted to the UI thread; the later callbacks are forwarded straight from
        // the RxFFmpeg subscriber as they arrive.
        if (listener != null)
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onStart();
                }
            });

        // Sets a 1800k bitrate, 30 fps and libx264 with the superfast preset; -y lets FFmpeg
        // overwrite an existing output file.
        String commandMod = "ffmpeg -y -i %s -b 1800k -r 30 -vcodec libx264 -preset superfast %s";
        // The template is split on single spaces before the paths are set, so each path stays a
        // single argument even if it contains a space.
        String[] commands = commandMod.split(" ");
        // Index 3 is the first %s: splitting gives ffmpeg, -y, -i, %s and so on, with the output
        // %s last.
        commands[3] = inputPath;
        commands[commands.length - 1] = outputPath;

        RxFFmpegInvoke invoke = RxFFmpegInvoke.getInstance();
        invoke.runCommandRxJava(commands).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                // The output path is passed back so the caller can find the result.
                if (listener != null)
                    listener.onFinish2(outputPath);
            }

            @Override
            public void onProgress(int i) {
                if (listener != null)
                    listener.onProgress2(i);
            }

            @Override
            public void onCancel() {
                if (listener != null)
                    listener.onCancel2();
            }

            @Override
            public void onError(String s) {
                if (listener != null)
                    listener.onError2(s);
            }
        });
    }

    private String getOutputPath() {
        // Any existing result file is deleted first; a failed delete is ignored, and -y overwrites
        // the file anyway.
        File outputFile = new File(FileUtils.getDir("cache"), OUTPUT_FILE_NAME);
        if (outputFile.exists())
            outputFile.delete();
        return outputFile.getAbsolutePath();
    }

    /**
     * Callbacks for one transcode run; onProgress2 receives the integer progress that RxFFmpeg
     * reports.
     */
    public interface TranscodeListener {

        void onStart();

        void onProgress2(int progress);

        void onFinish2(String outputPath);

        void onCancel2();

        void onError2(String message);

    }

}
