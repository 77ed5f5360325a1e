/*
 * Callback reporting either a loaded list of video folders or none.
 */
package callback;

import com.titanx.videoplayerz.model.VideoFolder;

import java.util.ArrayList;

public interface FolderListCallback {
    void onNoFolders();

    void onFolders(ArrayList<VideoFolder> folders);
}
