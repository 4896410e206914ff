package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import xyz.netfly.R;

/**
 * Views of activity_iptv: the four IPTV panels and the back button.
 */
public final class ActivityIptvBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView backButton;

    @NonNull
    public final IptvEmptyBinding emptyLayout;

    @NonNull
    public final IptvImportBinding importLayout;

    @NonNull
    public final IptvAddBinding addLayout;

    @NonNull
    public final IptvListBinding listLayout;

    public ActivityIptvBinding(@NonNull FrameLayout root, @NonNull TextView backButton, @NonNull IptvEmptyBinding emptyLayout, @NonNull IptvImportBinding importLayout, @NonNull IptvAddBinding addLayout, @NonNull IptvListBinding listLayout) {
        this.root = root;
        this.backButton = backButton;
        this.emptyLayout = emptyLayout;
        this.importLayout = importLayout;
        this.addLayout = addLayout;
        this.listLayout = listLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityIptvBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIptvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_iptv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIptvBinding bind(@NonNull View rootView) {
        // The id of the first view not found is reported.
        int id;
        missingId: {
            id = R.id.back_button;
            TextView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.empty_layout;
            View emptyLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayoutView == null) {
                break missingId;
            }
            IptvEmptyBinding emptyLayout = IptvEmptyBinding.bind(emptyLayoutView);

            id = R.id.import_layout;
            View importLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (importLayoutView == null) {
                break missingId;
            }
            IptvImportBinding importLayout = IptvImportBinding.bind(importLayoutView);

            id = R.id.add_layout;
            View addLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (addLayoutView == null) {
                break missingId;
            }
            IptvAddBinding addLayout = IptvAddBinding.bind(addLayoutView);

            id = R.id.list_layout;
            View listLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (listLayoutView == null) {
                break missingId;
            }
            IptvListBinding listLayout = IptvListBinding.bind(listLayoutView);

            return new ActivityIptvBinding((FrameLayout) rootView, backButton, emptyLayout, importLayout, addLayout, listLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
