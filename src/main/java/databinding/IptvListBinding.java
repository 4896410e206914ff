package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;
import xyz.netfly.R;

/**
 * Views of iptv_list: the IPTV servers.
 */
public final class IptvListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView addButton;

    @NonNull
    public final ImageView refreshButton;

    @NonNull
    public final TvRecyclerView recyclerView;

    public IptvListBinding(@NonNull LinearLayout root, @NonNull ImageView addButton, @NonNull ImageView refreshButton, @NonNull TvRecyclerView recyclerView) {
        this.root = root;
        this.addButton = addButton;
        this.refreshButton = refreshButton;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static IptvListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IptvListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.iptv_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IptvListBinding bind(@NonNull View rootView) {
        // The id of the first view not found is reported.
        int id;
        missingId: {
            id = R.id.add_button;
            ImageView addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.refresh_button;
            ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
            if (refreshButton == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            TvRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new IptvListBinding((LinearLayout) rootView, addButton, refreshButton, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
