package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import xyz.netfly.R;

/**
 * Views of iptv_add: a playlist typed in by name and URL.
 */
public final class IptvAddBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final EditText urlInput;

    @NonNull
    public final TextView submitButton;

    public IptvAddBinding(@NonNull LinearLayout root, @NonNull EditText nameInput, @NonNull EditText urlInput, @NonNull TextView submitButton) {
        this.root = root;
        this.nameInput = nameInput;
        this.urlInput = urlInput;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static IptvAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IptvAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.iptv_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IptvAddBinding bind(@NonNull View rootView) {
        // The id of the first view not found is reported.
        int id;
        missingId: {
            id = R.id.name_input;
            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.url_input;
            EditText urlInput = ViewBindings.findChildViewById(rootView, id);
            if (urlInput == null) {
                break missingId;
            }

            id = R.id.submit_button;
            TextView submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            return new IptvAddBinding((LinearLayout) rootView, nameInput, urlInput, submitButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
