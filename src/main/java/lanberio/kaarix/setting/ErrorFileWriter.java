package lanberio.kaarix.setting;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.utils.Logger;

/**
 * Keeps an error log in the app's files directory (errors.log), which the debug settings screen
 * shows and clears. Created outside Dagger; the constructor has the component fill the Context.
 */
public class ErrorFileWriter {

    static final String FILE_NAME = "errors.log";

    @Inject
    Context context;

    public ErrorFileWriter() {
        KaarixApplication.getAppComponent().injectSettings(this);
    }

    private File getFile() {
        return new File(context.getFilesDir(), FILE_NAME);
    }

    /**
     * Appends one entry: the time, the tag and the error's stack trace.
     */
    public void write(String tag, Throwable error) {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        write(tag, trace.toString());
    }

    /**
     * Appends one entry: the time, the tag and the message.
     */
    public synchronized void write(String tag, String message) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        String entry = time + " " + tag + ": " + message + "\n";
        try (FileOutputStream out = new FileOutputStream(getFile(), true)) {
            out.write(entry.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.error("ErrorFileWriter", "write", e);
        }
    }

    /**
     * The whole log, or "" when there is none.
     */
    public synchronized String read() {
        File file = getFile();
        if (!file.exists())
            return "";
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.error("ErrorFileWriter", "read", e);
            return "";
        }
    }

    public synchronized void clear() {
        File file = getFile();
        if (file.exists() && !file.delete())
            Logger.info("ErrorFileWriter", "clear: cannot delete " + file);
    }
}
