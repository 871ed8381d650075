package com.DalviBex.b;

import android.content.Context;

import com.DalviBex.b.device.DeviceUtils;
import com.imageloader.RequestCallback;

import org.json.JSONObject;

final class InstallCallback implements RequestCallback
{
    private final Context context;
    private final JSONObject installList;

    /**
     * The receiver argument is not kept.
     */
    InstallCallback(AdReceiver receiver, Context context, JSONObject list)
    {
        this.context = context;
        this.installList = list;
    }

    // Clears the pending install list once it was sent, otherwise keeps it for a later attempt.
    @Override
    public final void onResult(boolean result, String response)
    {
        if (response != null && result)
        {
            // Success overwrites the stored list with an empty JSON object, "{}".
            DeviceUtils.saveSecureString(this.context, "feige", "send_install_list", new JSONObject().toString(), "12345678");
        }
        else
        {
            // Failure writes back the list that was sent, overwriting anything stored under the
            // key meanwhile.
            DeviceUtils.saveSecureString(this.context, "feige", "send_install_list", this.installList.toString(), "12345678");
        }
    }
}
