/*
 * Shows one ad as an image followed by its text in a LinearLayout. bind sets the text at once,
 * loads the image on a background thread and hands it back to the UI thread, and sets the click
 * handler. release drops the click listener and the image.
 */
package com.DalviBex.b;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.DalviBex.b.device.DeviceUtils;
import com.adsdk.ads.model.AdInfo;

// The view of one ad inside an AdBanner: its image and text; a click goes to the banner.
final class AdDisplay extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;

    /**
     * Private, so instances come only from create; the image is added first, so it comes before
     * the text.
     */
    private AdDisplay(Context context) {
        super(context);
        imageView = new ImageView(context);
        textView = new TextView(context);
        addView(imageView);
        addView(textView);
    }

    static AdDisplay create(Context context) {
        return new AdDisplay(context);
    }

    final void bind(final AdBanner banner, final AdInfo ad) {
        textView.setText(ad.getText());
        // Each bind starts its own loader thread; post runs the result on the view's UI thread,
        // where views may be touched.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Drawable image = DeviceUtils.loadDrawableFromUrl(getContext(), ad.getImage());
                post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageDrawable(image);
                    }
                });
            }
        }).start();
        // Each bind replaces the listener, so a click reports the ad that was bound last.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                banner.performAdManagerAddClickResp(0, ad, "banner");
            }
        });
    }

    /**
     * The text is left as it is; only the listener, which holds the banner and ad, and the
     * drawable are cleared.
     */
    final void release() {
        setOnClickListener(null);
        imageView.setImageDrawable(null);
    }
}
