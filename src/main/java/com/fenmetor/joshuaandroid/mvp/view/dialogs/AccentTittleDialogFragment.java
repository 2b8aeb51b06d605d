/*
 * Shows a dialog with a title and a scrollable message beneath it, closed by a single OK button.
 * Callers use show, which reuses a fragment already registered under the class's simple name or
 * creates one that carries both strings in its arguments. When the dialog is created, each string
 * comes from its field if that is already set, and otherwise from the arguments. The inflated
 * layout's two text views are then bound and filled before the dialog is returned. If the reused
 * fragment is already added and its views are bound, show only refreshes the text instead of
 * showing it again.
 */
package com.fenmetor.joshuaandroid.mvp.view.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;

public class AccentTittleDialogFragment extends DialogFragment{

    /**
     * Bundle key under which newInstance stores the title and initFromArguments reads it back.
     */
    private static final String KEY_TITLE = "KEY_MESSAGE";
    private static final String KEY_TOP_MESSAGE = "KEY_TOP_MESSAGE";

    @BindView(R.id.tv_title)
    TextView mTitleTextView;

    @BindView(R.id.top_message)
    TextView mTopTextView;


    /**
     * Text to display; on a reused instance, newInstance assigns these directly, and those values
     * win over the older arguments.
     */
    private String title;
    private String topMessage;

    /**
     * Fills only fields that are still null, so text pushed into a reused instance is not
     * overwritten by its original arguments; it relies on arguments being set, which newInstance
     * does for each instance it creates.
     */
    private void initFromArguments(){

        if(this.title == null){
            title = getArguments().getString(KEY_TITLE);
        }
        if(this.topMessage == null){
            topMessage = getArguments().getString(KEY_TOP_MESSAGE);
        }
    }


    /**
     * Inflates with no parent because the dialog attaches the view through setView; binding here
     * assigns the two text views that setText writes to.
     */
    private View initTitleView(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View title = inflater.inflate(R.layout.layout_accent_dialog, null, false);
        ButterKnife.bind(this, title);
        return title;
    }

    /**
     * @param fragmentManager {@link FragmentManager}
     * @param title Title of dialog
     * @return new or existing instance of AccentTittleDialogFragment
     */
    private static DialogFragment newInstance(FragmentManager fragmentManager, String title, String topMessage) {

        DialogFragment dialogFragment = null;
        // Any failure in the lookup is swallowed, leaving null so that a fresh instance is
        // created.
        try {
            dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(AccentTittleDialogFragment.class.getSimpleName());
        } catch (Exception ignore) {}

        // A new instance gets the text through arguments; an existing one gets it written straight
        // into its fields.
        if (dialogFragment == null) {
            dialogFragment = new AccentTittleDialogFragment();
            Bundle args = new Bundle(2);
            args.putString(KEY_TITLE, title);
            args.putString(KEY_TOP_MESSAGE, topMessage);
            dialogFragment.setArguments(args);
        } else {
            ((AccentTittleDialogFragment)dialogFragment).title = title;
            ((AccentTittleDialogFragment)dialogFragment).topMessage = topMessage;
        }

        return dialogFragment;
    }

    private void setText(){
        // Lets a long message scroll inside its text view rather than being cut off.
        mTopTextView.setMovementMethod(new ScrollingMovementMethod());
        mTitleTextView.setText(title);
        mTopTextView.setText(topMessage);
    }


    public static void show(FragmentManager fragmentManager, String title, String topMessage) {
        DialogFragment dialogFragment = newInstance(fragmentManager, title, topMessage);
        // The text views stay null until onCreateDialog binds them, so an added fragment is only
        // refreshed once binding has happened.
        if (dialogFragment.isAdded()) {
            AccentTittleDialogFragment accentDialog = (AccentTittleDialogFragment) dialogFragment;
            if (accentDialog.mTitleTextView != null && accentDialog.mTopTextView != null) {
                accentDialog.setText();
            }
            return;
        }
        dialogFragment.show(fragmentManager, AccentTittleDialogFragment.class.getSimpleName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        initFromArguments();

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext(),R.style.AlertDialogStyle);

        builder.setPositiveButton(android.R.string.ok, (dialog, id) -> {
            dismiss();
        });


        builder.setView(initTitleView());
        // Must follow initTitleView, which binds the text views that this call writes to.
        setText();

        Dialog testDialog = builder.show();
        return testDialog ;

    }
}
