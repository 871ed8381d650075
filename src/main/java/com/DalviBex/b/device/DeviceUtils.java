/*
 * Static helpers that gather device facts into a JSON request body, load images as Drawables from
 * assets or URLs, keep preference entries whose names and values are DES-encrypted and then
 * text-encoded, and play entry animations on views. The device id comes from the telephony id,
 * then the Wi-Fi MAC, then a generated id kept in preferences. getNetworkType is checked before
 * each download to decide whether to route through the system proxy. Preference reads feed
 * getJsonFromPrefs and getCachedInt, which fall back to an empty JSON object. Instances only carry
 * a bitmap, a priority and a parent link; the static members share no state.
 */
package com.DalviBex.b.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.adsdk.common.model.DeviceInfo;
import com.adsdk.common.util.PackageNames;
import com.adsdk.common.util.StringCodec;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtils
{
	/**
	 * Try-with-resources closes the asset stream on every path; an IOException from open or
	 * decoding is printed and null is returned.
	 */
	public static Drawable loadDrawableFromAssets(final Context context, final String path)
	{
		Drawable d = null;
		try (InputStream in = context.getAssets().open(path))
		{
			d = Drawable.createFromStream(in, path);
		}
		catch (final IOException ex)
		{
			ex.printStackTrace();
		}
		return d;
	}
	/**
	 * Reads the whole response body into memory, then decodes it. It returns null on any Exception
	 * or OutOfMemoryError, or when decoding fails, and the finally block releases everything
	 * opened so far.
	 */
	public static Drawable loadDrawableFromUrl(final Context context, final String url)
	{
		Drawable result = null;
		InputStream in = null;
		BufferedInputStream bin = null;
		ByteArrayOutputStream out = null;
		HttpURLConnection urlcon = null;
		try
		{
			final URL urlobj = new URL(url);
			// Type 12 is a mobile connection with a non-empty system proxy host, so the request
			// goes through that host and port; every other type connects directly.
			if (getNetworkType(context) == 12)
			{
				final java.net.Proxy p = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(Proxy.getDefaultHost(), Proxy.getDefaultPort()));
				urlcon = (HttpURLConnection) urlobj.openConnection(p);
			}
			else
			{
				urlcon = (HttpURLConnection) urlobj.openConnection();
			}
			// Ten-second limits on connecting and reading turn a stalled server into an exception,
			// which yields null.
			urlcon.setConnectTimeout(10000);
			urlcon.setReadTimeout(10000);
			urlcon.setRequestMethod("GET");
			urlcon.connect();
			in = urlcon.getInputStream();
			if (in != null)
			{
				// 16384 bytes is the size of the buffered stream, the starting capacity of the
				// output buffer and the read chunk; the output buffer grows as needed, so larger
				// images still load whole.
				final int SIZE = 16384;
				bin = new BufferedInputStream(in, SIZE);

				out = new ByteArrayOutputStream(SIZE);

				final byte[] buff = new byte[SIZE];
				// read returns -1 only at end of stream, so a 40000-byte body could arrive as
				// 16384 + 16384 + 7232 bytes, each chunk appended in order.
				int l = bin.read(buff);
				while (l != -1)
				{
					out.write(buff, 0, l);
					l = bin.read(buff);
				}

				// The full body is decoded from memory rather than from the network stream; "src"
				// is only the source name given to the decoder.
				result = Drawable.createFromStream(new ByteArrayInputStream(out.toByteArray()), "src");
			}
		}
		catch (final Exception ex)
		{
			ex.printStackTrace();
		}
		catch (final OutOfMemoryError ex)
		{

		}
		finally
		{
			// Each close has its own try, so a failure closing one stream does not skip the others
			// or the disconnect.
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (final IOException e)
				{
					e.printStackTrace();
				}
			}
			if (bin != null)
			{
				try
				{
					bin.close();
				}
				catch (final IOException e)
				{
					e.printStackTrace();
				}
			}
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (final IOException e)
				{
					e.printStackTrace();
				}
			}
			// urlcon is still null when the URL could not be parsed or openConnection threw, so
			// there is nothing to disconnect.
			if (urlcon != null)
			{
				urlcon.disconnect();
			}
		}
		return result;
	}

	/**
	 * Appends length digits, each picked uniformly from ten; length 3 might give "407", and zero
	 * or a negative length gives "".
	 */
	public static String randomDigits(final int length)
	{
		final String[] digits = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
		final Random r = new Random();
		final StringBuilder sb = new StringBuilder();
		for (int i = length; i > 0; i--)
			sb.append(digits[r.nextInt(10)]);
		return sb.toString();
	}

	/**
	 * True for null, empty or whitespace-only text such as " \t"; the length test skips trimming
	 * for empty input.
	 */
	public static boolean isBlank(final String string)
	{
		return string == null || string.length() == 0 || string.trim().length() == 0;
	}

	/**
	 * Encrypts the UTF-8 bytes of data with DES under the bytes of key, using the provider's
	 * default DES mode and padding. Any checked crypto or encoding error is printed and turned
	 * into null.
	 */
	public static byte[] encryptDes(final String data, final String key)
	{
		SecretKeySpec securekey;
		try
		{
			// key.getBytes() uses the platform default charset, while data is always encoded as
			// UTF-8.
			securekey = new SecretKeySpec(key.getBytes(), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			final byte[] dataBytes = data.getBytes("utf-8");
			cipher.init(Cipher.ENCRYPT_MODE, securekey);
			return cipher.doFinal(dataBytes);
		}
		catch (final NoSuchAlgorithmException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (final NoSuchPaddingException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (final InvalidKeyException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (final IllegalBlockSizeException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (final BadPaddingException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (final UnsupportedEncodingException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * StringCodec.decodeToBytes turns the text into ciphertext bytes, which are decrypted with the
	 * same DES setup; any checked crypto error is printed and turned into null.
	 */
	public static byte[] decryptDes(final String data, final String key)
	{
		SecretKeySpec securekey;
		try
		{
			securekey = new SecretKeySpec(key.getBytes(), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			final byte[] dataBytes = StringCodec.decodeToBytes(data);
			cipher.init(Cipher.DECRYPT_MODE, securekey);
			return cipher.doFinal(dataBytes);
		}
		catch (final NoSuchAlgorithmException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (final NoSuchPaddingException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (final InvalidKeyException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (final IllegalBlockSizeException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (final BadPaddingException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * DES-encrypts key with salt as the cipher key, then turns the ciphertext into text with
	 * StringCodec.encode, passing bClear through. Stored entries are found again only when the
	 * same key and salt produce the same encoded name.
	 */
	public static String encodeKey(final String key, final String salt, final boolean bClear)
	{
		return StringCodec.encode(encryptDes(key, salt), bClear);
	}

	/**
	 * Keeps the first and last four characters, e.g. "abcdef123456" gives "abcd3456"; for 4 to 7
	 * characters the parts overlap ("abcde" gives "abcdbcde"), and fewer than 4 throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String shortenKey(final String key)
	{
		final StringBuffer sb = new StringBuffer();
		sb.append(key.substring(0, 4));
		sb.append(key.substring(key.length() - 4));
		return sb.toString();
	}

	/**
	 * commit writes to storage synchronously before returning.
	 */
	public static void saveBoolean(final Context context, final String spname, final String key, final boolean val, final String salt)
	{
		final String newkey = encodeKey(key, salt, true);
		context.getSharedPreferences(spname, Context.MODE_PRIVATE).edit().putBoolean(newkey, val).commit();
	}

	/**
	 * Edits the preference file named "feige", removing the entry under the encoded form of key
	 * made with salt.
	 */
	public static void removePref(final Context context, final String key, final String salt)
	{
		final String newkey = encodeKey(key, salt, true);
		final SharedPreferences.Editor editor = context.getSharedPreferences("feige", Context.MODE_PRIVATE).edit();
		editor.remove(newkey);
		editor.commit();
	}

	/**
	 * Both the entry name and the value are encrypted with salt and encoded as text before
	 * storing, so neither appears in plain form in the file.
	 */
	public static void saveSecureString(final Context context, final String spname, final String key, final String val, final String salt)
	{
		final String newkey = encodeKey(key, salt, true);
		final SharedPreferences sp = context.getSharedPreferences(spname, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = sp.edit();
		final String newval = encodeKey(val, salt, true);
		editor.putString(newkey, newval);
		editor.commit();
	}

	/**
	 * Returns defaultValue when the entry is absent or its stored text equals defaultValue;
	 * otherwise it decrypts the stored text with the fixed key "12345678". defaultValue must not
	 * be null, because an absent entry then makes val null and val.equals throws.
	 */
	public static String getSecureString(final Context context, final String spname, final String key, final String defaultValue, final String salt)
	{
		final String newkey = encodeKey(key, salt, true);
		final SharedPreferences sp = context.getSharedPreferences(spname, Context.MODE_PRIVATE);
		final String val = sp.getString(newkey, defaultValue);
		if (!val.equals(defaultValue))
		{
			return decryptToString(val, "12345678");
		}
		return defaultValue;
	}

	/**
	 * Each step runs only if the previous one left the id blank; an exception from the telephony
	 * service is swallowed and counts as blank.
	 */
	public static String getDeviceId(final Context context)
	{
		String id = null;
		try
		{
			final TelephonyManager tmm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			id = tmm.getDeviceId();
		}
		catch (final Exception e)
		{
		}
		if (isBlank(id))
			id = getMacAddress(context);
		if (isBlank(id))
		{
			final SharedPreferences sp = context.getSharedPreferences("SAVE_IMEI", Context.MODE_PRIVATE);
			id = sp.getString("UDID", null);
			if (isBlank(id))
			{
				// The generated id is the current milliseconds followed by three random digits,
				// e.g. 1690000000123 and "582" give "1690000000123582". It is stored under "UDID",
				// so later calls return the same value.
				id = "" + System.currentTimeMillis() + randomDigits(3);
				sp.edit().putString("UDID", id).commit();
			}
		}
		return id;
	}

	// 0: not connected, 10: non-mobile network, 11: mobile network, 12: mobile network behind a proxy
	public static int getNetworkType(final Context context)
	{
		// Only the first connected network in getAllNetworkInfo order decides the result, because
		// the loop breaks on it. A missing ConnectivityManager, a null array or no connected entry
		// gives 0.
		int netType = 0;

		final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null)
		{
			return netType;
		}

		final NetworkInfo[] netinfo = connectivityManager.getAllNetworkInfo();
		if (netinfo != null)
		{
			for (final NetworkInfo element : netinfo)
			{
				if (element.getState() == NetworkInfo.State.CONNECTED)
				{
					final String type = element.getTypeName();
					// Any other type name, such as WIFI, counts as 10; the comparison ignores
					// case.
					if (type.equalsIgnoreCase("MOBILE"))
					{
						netType = 11;
						// A mobile connection becomes 12 only when the system proxy host is
						// non-null and non-empty.
						if (Proxy.getDefaultHost() != null && !Proxy.getDefaultHost().equals(""))
						{
							netType = 12;
						}
					}
					else
					{
						netType = 10;
					}
					break;
				}
			}
		}
		return netType;
	}

	/**
	 * Stores only the default display's pixel width and height in a new DeviceInfo.
	 */
	public static DeviceInfo getScreenSize(final Context context)
	{
		final DeviceInfo deviceInfo = new DeviceInfo();
		final DisplayMetrics dm = new DisplayMetrics();
		final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final Display display = wm.getDefaultDisplay();
		display.getMetrics(dm);
		deviceInfo.setWidth(dm.widthPixels);
		deviceInfo.setHeight(dm.heightPixels);
		return deviceInfo;
	}
	/**
	 * Any exception, such as a missing Wi-Fi service or connection info, is swallowed and leaves
	 * null, which getDeviceId treats as blank.
	 */
	public static String getMacAddress(final Context context)
	{
		String macAddr = null;
		try
		{
			final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			macAddr = wifiInfo.getMacAddress();
		}
		catch (final Exception e)
		{
		}
		return macAddr;
	}
	/**
	 * A failed decryption becomes "" rather than null; successful bytes are decoded with the
	 * platform default charset.
	 */
	public static String decryptToString(final String string, final String key)
	{
		final byte[] bytes = decryptDes(string, key);
		return bytes == null ? "" : new String(bytes);
	}
	/**
	 * Defaults to "{}", so a missing entry parses to an empty object. Text that is not JSON,
	 * including the "" from a failed decryption, yields an empty object, and removePref is then
	 * called for key.
	 */
	public static JSONObject getJsonFromPrefs(final Context context, final String prefname, final String key)
	{
		JSONObject result;
		try
		{
			final String tmp = getSecureString(context, prefname, key, "{}", "12345678");
			result = new JSONObject(tmp);
		}
		catch (final JSONException e)
		{
			result = new JSONObject();
			removePref(context, key, "12345678");
		}
		return result;
	}

	/**
	 * Build.VERSION.SDK is the API level as a string; "" is returned only if reading it throws.
	 */
	public static String getSdkVersion()
	{
		String sdkVersion = "";
		try
		{
			sdkVersion = Build.VERSION.SDK;
		}
		catch (final Exception e)
		{
		}
		return sdkVersion;
	}

	public static String getOsVersion()
	{
		String osVersion = "";
		try
		{
			osVersion = Build.VERSION.RELEASE;
		}
		catch (final Exception e)
		{
		}
		return osVersion;
	}

	public static String getModel()
	{
		// model starts empty, so the isBlank test always passes and Build.MODEL is always read.
		String model = "";
		try
		{
			if (isBlank(model))
				model = Build.MODEL;
		}
		catch (final Exception e)
		{
		}
		return model;
	}

	public static String getManufacturer()
	{
		String manufacturer = "";
		try
		{
			if (isBlank(manufacturer))
				manufacturer = Build.MANUFACTURER;
		}
		catch (final Exception e)
		{
		}
		return manufacturer;
	}

	/**
	 * Every value is looked up before the try, so an exception from a lookup reaches the caller. A
	 * JSONException from put is swallowed and keeps the fields added before it.
	 */
	public static JSONObject buildDeviceInfo(final Context context, final String appKey, final String adVersion)
	{
		final JSONObject params = new JSONObject();
		final String devId = getDeviceId(context);
		final String model = getModel();
		PackageNames.init();
		final String packageNames = PackageNames.getPackageNames(context, false);
		final DeviceInfo screen = getScreenSize(context);
		// Width and height are joined with "*", e.g. 720 and 1280 give "720*1280".
		final String resolution = screen.getWidth() + "*" + screen.getHeight();
		final String brand = getManufacturer();
		final String versionrelease = getOsVersion();
		final String versioncode = getSdkVersion();
		try
		{
			params.put("devid", devId);
			params.put("model", model);
			params.put("packagenames", packageNames);
			params.put("resolution", resolution);
			params.put("brand", brand);
			params.put("versionrelease", versionrelease);
			params.put("versioncode", versioncode);
			params.put("appkey", appKey);
			params.put("adsdkversion", adVersion);
		}
		catch (final JSONException e)
		{
		}
		return params;
	}
	
	/**
	 * Fades view from fully transparent to opaque over 2000 ms, with a listener that does nothing
	 * on any event.
	 */
	public static void playAlphaAnimation(View view)
	{
		AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
		alpha.setDuration(2000L);
		alpha.setFillEnabled(true);
		alpha.setAnimationListener(new AlphaAnimationListener());
		view.startAnimation(alpha);
	}
	public static void playFadeScaleAnimation(final View view)
	{
		AnimationSet set = new AnimationSet(true);
		// The pivot 0.5 of the view's own width and height makes the view grow from its centre.
		set.addAnimation(new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F));
		set.addAnimation(new AlphaAnimation(0.0F, 1.0F));
		// The set was built with true, so its interpolator replaces the children's, and both scale
		// and alpha speed up and then slow down together.
		set.setInterpolator(new AccelerateDecelerateInterpolator());
		set.setDuration(2000L);
		view.startAnimation(set);
	}
	public static void playScaleAnimation(final View view)
	{
		AnimationSet set = new AnimationSet(true);
		// These pivot values are absolute pixels, not fractions of the view, so the view grows
		// from near its top-left corner rather than its centre.
		set.addAnimation(new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 0.5F, 0.5F));
		set.setDuration(2000L);
		set.setFillEnabled(false);
		set.setAnimationListener(new ScaleAnimationListener());
		view.startAnimation(set);
	}
	/**
	 * These instance fields are not used by any static helper; the constructor sets bitmap and
	 * priority, and nothing here sets parent.
	 */
	public int priority;
	public Bitmap bitmap;
	public DeviceUtils parent = null;

	/**
	 * Reads one int field from the JSON kept under key in prefname. defValue is returned when the
	 * field is absent or not numeric, or when the stored text was unreadable and an empty object
	 * was used instead.
	 */
	public static int getCachedInt(final Context c, final String prefname, final String key, final String keyName, final int defValue)
	{
		final JSONObject jsonObj = getJsonFromPrefs(c, prefname, key);
		return jsonObj.optInt(keyName, defValue);
	}
	public DeviceUtils(final Bitmap bitmap, final int priority)
	{
		this.bitmap = bitmap;
		this.priority = priority;
	}
}
