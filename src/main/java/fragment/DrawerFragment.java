package fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.titan.videoplayer.R;
import com.titanx.videoplayerz.activity.MainActivity;
import com.titanx.videoplayerz.player.PlayerActivity;

import e.a.a.c_2;
import e.a.a.g_2;

public class DrawerFragment extends Fragment {
    private View linkView, settingView;
    private TextView versionText;
    private g_2 dialog;

    /**
     * The arguments bundle is empty; nothing is read back from it.
     */
    public static DrawerFragment newInstance() {

        Bundle args = new Bundle();

        DrawerFragment fragment = new DrawerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer, container, false);
        linkView = view.findViewById(R.id.vLink);
        versionText = view.findViewById(R.id.tvVerApp);
        settingView = view.findViewById(R.id.vSetting);
        return view;
    }

    /**
     * Dismisses any open dialog so it does not outlive the fragment's view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL dialog only opens when hosted by MainActivity.
                if (getLifecycleActivity() != null && getLifecycleActivity() instanceof MainActivity) {
                    showNetworkUrlDialog();
                }
            }
        });

        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        if (getLifecycleActivity() != null && !getLifecycleActivity().isFinishing()) {
            try {
                // For example, app_name "Player" and versionName "2.0" show "Player-v.2.0".
                String version = getLifecycleActivity().getPackageManager().getPackageInfo(getLifecycleActivity().getPackageName(), 0).versionName;
                versionText.setText(getResources().getString(R.string.app_name) + "-v." + version);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void showNetworkUrlDialog() {
        if (getLifecycleActivity() != null && !getLifecycleActivity().isFinishing()) {
            // get url from clipboard
            ClipboardManager myClipboard = (ClipboardManager) getLifecycleActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // Clipboard text is handed to the dialog builder; a null clip becomes an empty string
            // through the caught exception.
            String text;
            try {
                text = myClipboard.getText().toString();
            } catch (NullPointerException ignored) {
                text = "";
            }
            dialog = new g_2.e_2(getLifecycleActivity())
                    .j1("Сетевой поток")
                    .C("Пожалуйста, введите сеть URL:")
                    .b0(InputType.TYPE_CLASS_TEXT)
                    .R0(getResources().getColor(R.color.black))
                    .z0(getResources().getColor(R.color.black))
                    .X0("OK")
                    .F0("CANCEL")
                    .r(new g_2.f_2() {
                        @Override
                        public void b(g_2 materialDialog) {
                            super.b(materialDialog);
                            materialDialog.dismiss();
                        }

                        @Override
                        public void d(g_2 materialDialog) {
                            super.d(materialDialog);
                            // Empty input keeps the dialog open and shows a toast instead.
                            if (!TextUtils.isEmpty(materialDialog.n().getText().toString())) {
                                materialDialog.dismiss();
                                // The typed text travels as "path", with an empty "name".
                                Intent intent = new Intent(getLifecycleActivity(), PlayerActivity.class);
                                intent.putExtra("name", "");
                                intent.putExtra("path", materialDialog.n().getText().toString());
                                startActivity(intent);
                            } else {
                                Toast.makeText(getLifecycleActivity(), "Please enter a URL to editText", Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .W("войти в сеть URL", text, new g_2.h_2() {
                        @Override
                        public void a(g_2 materialDialog, CharSequence charSequence) {
                        }
                    }).m();

            // Shows the dialog once, then styles both buttons and gives the positive button focus.
            if (!dialog.isShowing()) {
                dialog.show();
                TextView positiveVertical = dialog.g(c_2.POSITIVE);
                TextView negativeVertical = dialog.g(c_2.NEGATIVE);
                positiveVertical.setBackgroundResource(R.drawable.search_focus);
                negativeVertical.setBackgroundResource(R.drawable.search_focus);
                positiveVertical.requestFocus();
            }


        }
    }
}
