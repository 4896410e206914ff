/*
 * Receives the reply to the activation-code request from SubscriptionFragment and shows it on that
 * fragment's views. Both callbacks move their work to the UI thread through the fragment's
 * activity. A 200 code sets the fragment's pendingExpiryToast flag, which its CheckResultHolder
 * handler reads to show the activation dialog once, and then calls the subscription check. Any
 * other code shows the server message and marks the code field red.
 */
package app.subscription;

import app.api.ApiCallback;

import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.BaseModel;

import xyz.netfly.R;

public class CodeCallback implements ApiCallback {

    private final SubscriptionFragment fragment;

    public CodeCallback(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String error) {
        android.app.Activity activity = fragment.getActivity();
        // getActivity is null once the fragment is detached, and returning here keeps the callback
        // from touching views that no longer belong to a screen.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(this::showTimeout);
    }

    @Override
    public void onSuccess(Object result) {
        onVerifyResponse((BaseModel) result);
    }

    public final void showTimeout() {
        fragment.binding.errorMsgText.setText("Time out");
        fragment.binding.codeEditText.setBackgroundResource(R.drawable.shape_radius_et_error);
    }

    public void onVerifyResponse(BaseModel response) {
        android.app.Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> handleVerifyResult(response));
    }

    public final void handleVerifyResult(BaseModel response) {
        if (response.getCode() == 200) {
            fragment.pendingExpiryToast = true;
            CommonUtils.checkSubscription(fragment.context);
        } else {
            CommonUtils.dismissToast();
            fragment.binding.errorMsgText.setText(response.getMsg());
            fragment.binding.codeEditText.setBackgroundResource(R.drawable.shape_radius_et_error);
        }
    }

}
