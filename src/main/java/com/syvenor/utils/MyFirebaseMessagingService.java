/*
 * Handles push data messages by broadcasting the payload's "type" on the default EventBus and then
 * dispatching on it: "2" re-checks the subscription through CommonUtils and "3" requests the
 * notification list. Messages without a data payload are ignored.
 */
package com.syvenor.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syvenor.MyApplication;
import com.syvenor.utils.bean.BaseModel;

import app.api.ApiCallback;
import app.api.ApiClient;
import org.greenrobot.eventbus.EventBus;
import model.ValueEvent;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        if (!remoteMessage.getData().isEmpty()) {
            String type = remoteMessage.getData().get("type");
            // Posted before the null check, so subscribers also get an event carrying null when
            // the payload has no "type".
            EventBus.getDefault().post(new ValueEvent(type));
            if (type != null) {
                switch (type) {
                    case "2":
                        Context context = MyApplication.getAppContext();
                        CommonUtils.checkSubscription(context);
                        break;
                    case "3":

                        // The response is cast to BaseModel and handed to handleModel; errors are
                        // dropped.
                        ApiClient.getInstance().getNotificationList(new ApiCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                handleModel((BaseModel) data);
                            }

                            private void handleModel(BaseModel data) {

                            }

                            @Override
                            public void onError(String error) {

                            }
                        });
                        break;

                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onNewToken(@NonNull String s) {
    }
}
