/*
 * Base fragment that stores the Context it was attached to for subclasses to use.
 */
package fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class BaseFragment extends Fragment {
    public Context context;

    /**
     * The context field stays null until the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
