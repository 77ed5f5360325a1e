/*
 * Shows the navigation drawer panel. It offers a link entry that opens a dialog for a network
 * stream URL, a settings entry, and a label with the app version. The dialog is pre-filled from
 * the clipboard; a non-empty entry launches PlayerActivity with the text as the "path" extra. The
 * dialog is kept in a field so onDestroyView can dismiss it.
 */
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
import com.titan.videoplayer.R;
import com.titanx.videoplayerz.activity.MainActivity;
import com.titanx.videoplayerz.activity.SettingActivity;
import com.titanx.videoplayerz.player.PlayerActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class DrawerFragment extends BaseFragment {
    private View linkView, settingView;
    private TextView versionText;
    private MaterialDialog dialog;

    /**
     * The argument bundle is empty; it exists only so setArguments is called.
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
        // These views are bound here and wired up later in onViewCreated, which runs after this
        // method returns.
        View view = inflater.inflate(R.layout.fragment_drawer, container, false);
        linkView = view.findViewById(R.id.vLink);
        versionText = view.findViewById(R.id.tvVerApp);
        settingView = view.findViewById(R.id.vSetting);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the dialog from outliving the fragment's view.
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
                // The URL dialog opens only when the host activity is MainActivity.
                if (getLifecycleActivity() != null && getLifecycleActivity() instanceof MainActivity) {
                    showNetworkUrlDialog();
                }
            }
        });

        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getLifecycleActivity(), SettingActivity.class));
            }
        });
        // The label reads as the app name, "-v." and the package versionName, and is skipped while
        // the activity is finishing.
        if (getLifecycleActivity() != null && !getLifecycleActivity().isFinishing()) {
            try {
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
            ClipboardManager clipboard = (ClipboardManager) getLifecycleActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            String text;
            try {
                text = clipboard.getText().toString();
            } catch (NullPointerException ignored) {
                text = "";
            }
            dialog = new MaterialDialog.Builder(getLifecycleActivity())
                    .title("Сетевой поток")
                    .content("Пожалуйста, введите сеть URL:")
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .positiveColor(getResources().getColor(R.color.black))
                    .negativeColor(getResources().getColor(R.color.black))
                    .positiveText("OK")
                    .negativeText("CANCEL")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog materialDialog) {
                            super.onNegative(materialDialog);
                            materialDialog.dismiss();
                        }

                        @Override
                        public void onPositive(MaterialDialog materialDialog) {
                            super.onPositive(materialDialog);
                            // Blank input shows a toast and keeps the dialog open; otherwise the
                            // dialog closes and the player opens with an empty name and the typed
                            // text as path.
                            if (!TextUtils.isEmpty(materialDialog.getInputEditText().getText().toString())) {
                                materialDialog.dismiss();
                                Intent intent = new Intent(getLifecycleActivity(), PlayerActivity.class);
                                intent.putExtra("name", "");
                                intent.putExtra("path", materialDialog.getInputEditText().getText().toString());
                                startActivity(intent);
                            } else {
                                Toast.makeText(getLifecycleActivity(), "Please enter a URL to editText", Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .input("войти в сеть URL", text, new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(MaterialDialog materialDialog, CharSequence charSequence) {
                        }
                    }).build();

            // The action buttons are restyled only after show, and OK receives initial focus.
            if (!dialog.isShowing()) {
                dialog.show();
                TextView positiveButton = dialog.getActionButton(DialogAction.POSITIVE);
                TextView negativeButton = dialog.getActionButton(DialogAction.NEGATIVE);
                positiveButton.setBackgroundResource(R.drawable.search_focus);
                negativeButton.setBackgroundResource(R.drawable.search_focus);
                positiveButton.requestFocus();
            }


        }
    }
}
