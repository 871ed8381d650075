/*
 * Builds a small overlay widget: an image loaded from the app's assets sits at the top left, with
 * a text label to its right that starts hidden. show and hide change only the label's visibility.
 * A flag tracks that state, so a repeated call does nothing. Click listeners are attached to the
 * image rather than to the layout itself.
 */
package com.adsdk.banner.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public final class BannerView extends RelativeLayout
{
	private ImageView imageView;
	private Context context;
	private TextView textView;
	/**
	 * Mirrors the label's visibility; show and hide test it first, so calling either one twice in
	 * a row changes nothing the second time.
	 */
	private boolean visible = false;
	
	public BannerView(Context context)
	{
		this(context, null, 0);
	}

	/**
	 * Both children align to the parent's top. The label's RIGHT_OF rule finds the image through
	 * id 1000, so the two ids must stay in step.
	 */
	private BannerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, null, 0);
		
		this.context = context;
		
		imageView = new ImageView(this.context);
		imageView.setId(1000);
		imageView.setAdjustViewBounds(true);
		// If the asset can't be opened, loadDrawable returns null and the image shows nothing, but
		// it still keeps its 40 by 40 pixel box.
		imageView.setImageDrawable(loadDrawable("banner_slidingdrawer.png"));
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(40, 40);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		textView = new TextView(this.context);
		textView.setId(2000);
		textView.setText(" 豆盟 ");
		textView.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 30);
		textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		textLayoutParams.addRule(RelativeLayout.RIGHT_OF, 1000);
		// Hidden to match the initial visible = false; only show() makes it visible.
		textView.setVisibility(View.GONE);
		
		addView(imageView, relativeLayoutParams);
		addView(textView, textLayoutParams);
		
	}
	
	/**
	 * Opens the named file from the assets folder and decodes it into a drawable. On an
	 * IOException it prints the trace and returns null. The finally block closes the stream on
	 * both paths, including after the decode has already returned.
	 */
	private Drawable loadDrawable(String fileName)
	{
		InputStream inputStream = null;

		try
		{
			inputStream = getResources().getAssets().open(fileName);
			return new BitmapDrawable(inputStream);

		} catch (IOException e)
		{
			e.printStackTrace();

			return null;
		} finally
		{
			if (inputStream != null)
				try
				{
					inputStream.close();
				} catch (IOException e)
				{

					e.printStackTrace();
				}
		}
	}
	
	public final boolean isVisible() {
		return visible;
	}
	
	public final void show() {
		if (!visible) {
			textView.setVisibility(View.VISIBLE);
			visible = true;
		}
	}
	
	public final void hide(){
		if (visible) {
			textView.setVisibility(View.GONE);
			visible = false;
		}
	}

	/**
	 * The listener goes to the image only, so taps on the label or on empty space in this layout
	 * reach no listener set through this method.
	 */
	@Override
	public final void setOnClickListener(OnClickListener listener) {
		imageView.setOnClickListener(listener);
	}
	
	

}
