/*
 * Fills the app cache directory with a file and a nested directory holding another file, runs
 * ClearCacheAction over an SdkController, and checks that the cache directory still exists but is
 * empty.
 */
package app.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.cache.clear.ClearCacheAction;
import app.cache.clear.SdkController;

import java.io.File;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClearCacheActionTest {

    @Test
    public void clearsEveryFileOfTheAppCacheButKeepsTheFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File cache = context.getCacheDir();
        assertTrue(new File(cache, "a.tmp").createNewFile());
        assertTrue(new File(cache, "nested").mkdir());
        assertTrue(new File(cache, "nested/b.tmp").createNewFile());

        ClearCacheAction action = new ClearCacheAction(new SdkController(context));
        // invoke is a suspend function, so Java reaches it through runBlocking, with the lambda
        // passing the coroutine's continuation as its last argument.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> action.invoke(continuation));

        assertTrue(cache.isDirectory());
        // An empty listing shows that the nested directory was removed along with its content.
        assertArrayEquals(new String[0], cache.list());
    }
}
