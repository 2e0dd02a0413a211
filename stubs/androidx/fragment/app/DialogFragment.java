// Stand-in for androidx.fragment.app.DialogFragment (AndroidX fragment, an AAR): a fragment whose view is shown
// in a dialog of its own; the dialog shows when the fragment starts, and its dismissal removes the fragment.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    private Dialog dialog;
    private boolean dismissed;

    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme());
    }

    public int getTheme() {
        return 0;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public final Dialog requireDialog() {
        if (dialog == null) throw new IllegalStateException("DialogFragment " + this + " does not have a Dialog.");
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog == null) {
            // This stub makes the dialog at first start with null saved state; AndroidX makes it
            // before onCreateView from the saved state.
            dialog = onCreateDialog(null);
            View view = getView();
            if (view != null) dialog.setContentView(view);
            dialog.setOnCancelListener(this);
            dialog.setOnDismissListener(this);
        }
        // Nothing hides the dialog on stop in this stub; AndroidX hides it in onStop and shows it
        // again here.
        dialog.show();
    }

    public void dismiss() {
        if (dismissed) return;
        dismissed = true;
        if (dialog != null) dialog.dismiss();
        if (isAdded()) getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!dismissed) dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }
}
