package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import xyz.netfly.R;

/**
 * Views of iptv_import: file, URL or phone (QR) import.
 */
public final class IptvImportBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView fileButton;

    @NonNull
    public final TextView manualButton;

    @NonNull
    public final ImageView qrImage;

    public IptvImportBinding(@NonNull LinearLayout root, @NonNull TextView fileButton, @NonNull TextView manualButton, @NonNull ImageView qrImage) {
        this.root = root;
        this.fileButton = fileButton;
        this.manualButton = manualButton;
        this.qrImage = qrImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static IptvImportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IptvImportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.iptv_import, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IptvImportBinding bind(@NonNull View rootView) {
        // The id of the first view not found is reported.
        int id;
        missingId: {
            id = R.id.file_button;
            TextView fileButton = ViewBindings.findChildViewById(rootView, id);
            if (fileButton == null) {
                break missingId;
            }

            id = R.id.manual_button;
            TextView manualButton = ViewBindings.findChildViewById(rootView, id);
            if (manualButton == null) {
                break missingId;
            }

            id = R.id.qr_image;
            ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
            if (qrImage == null) {
                break missingId;
            }

            return new IptvImportBinding((LinearLayout) rootView, fileButton, manualButton, qrImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
