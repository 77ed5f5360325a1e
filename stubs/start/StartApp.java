// The start: the launcher's part under Robolectric, run by `mvn -B test -Dtest=StartApp`
// (-Dvideos=FOLDER for another folder than stubs/sample/Movies). It fills the media store
// stand-in from the folder and its subfolders, grants storage permission, launches MainActivity,
// prints what the folder list shows and saves a screenshot to target/start.png.
package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.concurrent.AppExecutors;

import com.titan.videoplayer.R;
import com.titanx.videoplayerz.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import media.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        MediaStoreProvider.register();
        File folder = new File(System.getProperty("videos", "stubs/sample/Movies")).getAbsoluteFile();
        int videos = MediaStoreProvider.insertFolder(application.getContentResolver(), folder);
        System.out.println("media store: " + videos + " video(s) from " + folder);
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppExecutors.getInstance().ioExecutor().submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        ViewGroup list = activity.findViewById(R.id.lvVideo);
        System.out.println("folder list (" + list.getChildCount() + "):" + (list.getChildCount() == 0
                ? " " + ((TextView) activity.findViewById(R.id.tvEmpty)).getText() : ""));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView path = row.findViewById(R.id.tvPath);
            System.out.println("  " + ((TextView) row.findViewById(R.id.tvNameFile)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tvCount)).getText()
                    + (path.getVisibility() == View.VISIBLE ? " | " + path.getText() : ""));
        }

        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File screenshot = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + screenshot.getAbsolutePath());
    }
}
