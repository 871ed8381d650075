package com.DalviBex.b;

import com.DalviBex.b.device.DeviceUtils;
import com.imageloader.RequestCallback;

final class FirstUserListener implements RequestCallback
{
    private AdManager owner;

    FirstUserListener(AdManager parent)
    {
        this.owner = parent;
    }

    // Keeps the first-user flag set until a report has gone through with a response.
    @Override
    public final void onResult(boolean result, String response)
    {
        // A true result with a null response counts as failure and leaves the flag true.
        if (response != null && result)
        {
            DeviceUtils.saveBoolean(this.owner.context, "feige", "firstuser", false, "12345678");
        }
        else
        {
            DeviceUtils.saveBoolean(this.owner.context, "feige", "firstuser", true, "12345678");
        }
    }
}
