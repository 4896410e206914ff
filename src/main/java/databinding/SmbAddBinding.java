package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syvenor.ui.server.InputItemView;
import xyz.netfly.R;

/**
 * Views of smb_add: the form that connects to an SMB server.
 */
public final class SmbAddBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView back;

    @NonNull
    public final InputItemView nameInput;

    @NonNull
    public final InputItemView serverInput;

    @NonNull
    public final InputItemView usernameInput;

    @NonNull
    public final InputItemView passwordInput;

    @NonNull
    public final InputItemView domainInput;

    @NonNull
    public final TextView connect;

    public SmbAddBinding(@NonNull LinearLayout root, @NonNull TextView back, @NonNull InputItemView nameInput, @NonNull InputItemView serverInput, @NonNull InputItemView usernameInput, @NonNull InputItemView passwordInput, @NonNull InputItemView domainInput, @NonNull TextView connect) {
        this.root = root;
        this.back = back;
        this.nameInput = nameInput;
        this.serverInput = serverInput;
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
        this.domainInput = domainInput;
        this.connect = connect;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SmbAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmbAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.smb_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmbAddBinding bind(@NonNull View rootView) {
        // The id of the first view not found is reported.
        int id;
        missingId: {
            id = R.id.back;
            TextView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.name_input;
            InputItemView nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.server_input;
            InputItemView serverInput = ViewBindings.findChildViewById(rootView, id);
            if (serverInput == null) {
                break missingId;
            }

            id = R.id.username_input;
            InputItemView usernameInput = ViewBindings.findChildViewById(rootView, id);
            if (usernameInput == null) {
                break missingId;
            }

            id = R.id.password_input;
            InputItemView passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = R.id.domain_input;
            InputItemView domainInput = ViewBindings.findChildViewById(rootView, id);
            if (domainInput == null) {
                break missingId;
            }

            id = R.id.connect;
            TextView connect = ViewBindings.findChildViewById(rootView, id);
            if (connect == null) {
                break missingId;
            }

            return new SmbAddBinding((LinearLayout) rootView, back, nameInput, serverInput, usernameInput, passwordInput, domainInput, connect);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
