package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import xyz.netfly.R;

/**
 * Views of smb: the saved SMB servers and the scan progress.
 */
public final class SmbBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView back;

    @NonNull
    public final TextView sync;

    @NonNull
    public final TextView add;

    @NonNull
    public final FrameLayout syncingLayout;

    @NonNull
    public final TextView syncingText;

    @NonNull
    public final RecyclerView recyclerView;

    public SmbBinding(@NonNull LinearLayout root, @NonNull TextView back, @NonNull TextView sync, @NonNull TextView add, @NonNull FrameLayout syncingLayout, @NonNull TextView syncingText, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.back = back;
        this.sync = sync;
        this.add = add;
        this.syncingLayout = syncingLayout;
        this.syncingText = syncingText;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SmbBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.smb, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmbBinding bind(@NonNull View rootView) {
        // The id of the first view not found is reported.
        int id;
        missingId: {
            id = R.id.back;
            TextView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.sync;
            TextView sync = ViewBindings.findChildViewById(rootView, id);
            if (sync == null) {
                break missingId;
            }

            id = R.id.add;
            TextView add = ViewBindings.findChildViewById(rootView, id);
            if (add == null) {
                break missingId;
            }

            id = R.id.syncing_layout;
            FrameLayout syncingLayout = ViewBindings.findChildViewById(rootView, id);
            if (syncingLayout == null) {
                break missingId;
            }

            id = R.id.syncing_text;
            TextView syncingText = ViewBindings.findChildViewById(rootView, id);
            if (syncingText == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new SmbBinding((LinearLayout) rootView, back, sync, add, syncingLayout, syncingText, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
