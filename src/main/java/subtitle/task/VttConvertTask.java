/*
 * Converts an SRT-style file to WebVTT on a background thread by adding a WEBVTT header and
 * replacing the comma before milliseconds in timestamps with a dot. The result is written to a
 * fixed file in the download folder and passed to the callback. An I/O failure returns null, and
 * no callback runs.
 */
package subtitle.task;

import android.os.AsyncTask;
import android.os.Build;

import androidx.annotation.RequiresApi;

import callback.FileCallback;

import constants.AppConstants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class VttConvertTask extends AsyncTask<File, Void, File> {

    private FileCallback listener;

    public VttConvertTask(FileCallback listener) {
        this.listener = listener;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected File doInBackground(File... params) {
        File fileIn = params[0];
        StringBuilder fileContent = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new FileReader(fileIn))) {
            fileContent.append("WEBVTT").append('\n').append('\n');
            String line;
            while ((line = br.readLine()) != null) {
                fileContent.append(line).append('\n');
            }
            String buffer = fileContent.toString();
            // Only hh:mm:ss,mmm patterns change, so 00:01:02,345 becomes 00:01:02.345 while commas
            // in dialogue stay.
            buffer = buffer.replaceAll("(\\d{2}:\\d{2}:\\d{2}),(\\d{3})", "$1.$2");
            File output = new File(AppConstants.DOWNLOAD_PATH + "/subconvertbee.vtt");
            if (!output.exists()) {
                output.createNewFile();
            }
            // FileWriter truncates the fixed output file, so each conversion replaces the previous
            // one.
            try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(output.getAbsoluteFile()))) {
                bufferedWriter.write(buffer);
            }
            return output;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        if (file != null) {
            listener.onFile(file);
        }
    }
}
