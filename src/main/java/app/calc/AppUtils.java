/*
 * Static helpers shared across the app: string trimming for number display, tolerance-based double
 * comparison, int, float and boolean settings stored as text in the device preferences, point
 * hit-testing against widgets, a screen-size based scale, and curve generators. Each curve
 * function returns count samples running from the start value to the end value. interpolate picks
 * a curve by the same easing names that Animation uses. The preference getters and setters all go
 * through GameView.getDevice().preferences.
 */
package app.calc;

import android.util.Log;


import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

// App utility component implementing helper functions
public abstract class AppUtils
extends BaseComponent
{


	public abstract void render();

	public static void logDebug(String value)
	{
		Log.v("PIA", value);
	}

	public static int randomInt(int bound)
	{
		// A new generator is made on each call; the ten discarded draws only advance its sequence
		// before the returned one.
		Random generator = new Random();
		for (int i = 0; i < 10; i += 1)
		{
			generator.nextInt(bound);
		}
		return generator.nextInt(bound);
	}

	public static String charAt(String text, int index)
	{
		return Character.toString(text.charAt(index));
	}

	public static String[] splitChars(String text)
	{
		int length = text.length();
		String[] chars = new String[length];
		for (int i = 0; i < length; i += 1)
		{
			chars[i] = charAt(text, i);
		}
		return chars;
	}

	public static String removeLastChar(String text)
	{
		int length = text.length();
		// Empty input returns the empty string instead of reaching substring with a negative end.
		if (length > 0)
		{
			int newLength = length - 1;
			return text.substring(0, newLength);
		}
		return "";
	}

	/**
	 * Equal when the values differ by less than the 1e-6 tolerance of compareDouble, so 0.1 + 0.2
	 * counts as equal to 0.3 here.
	 */
	public static boolean equalsDouble(double left, double right)
	{
		int difference = compareDouble(left, right);
		return difference == 0;
	}

	/**
	 * Rounds half away from zero: 2.5 becomes 3 and -2.5 becomes -3, whereas Math.round would give
	 * -2 for the latter.
	 */
	public static long round(float value)
	{
		if (value >= 0.0f)
		{
			long result = (long)Math.floor(0.5f + value);
			return result;
		}
		float biased = -0.5f + value;
		long result = (long)Math.ceil(biased);
		return result;
	}

	/**
	 * Any stored text that is not a whole number, such as "12.5" or an empty setting, reads as 0.
	 */
	public static int getInt(String name)
	{
		String value = GameView.getDevice().preferences.getString(name);
		return parseIntOrZero(value);
	}

	public static int parseIntOrZero(String value)
	{
		try
		{
			return Integer.parseInt(value);
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	public static void putInt(String name, int value)
	{
		// Stored as decimal text so that getInt can parse it back.
		String text = value + "";
		GameView.getDevice().preferences.putString(name, text);
	}

	/**
	 * Stored text that is not a number reads as 0.0.
	 */
	public static float getFloat(String name)
	{
		String value = GameView.getDevice().preferences.getString(name);
		try
		{
			return Float.parseFloat(value);
		}
		catch (NumberFormatException e)
		{
			return 0.0f;
		}
	}

	public static void putFloat(String name, float value)
	{
		String text = value + "";
		GameView.getDevice().preferences.putString(name, text);
	}

	/**
	 * Only the exact text "true" reads as true; any other stored text, including "TRUE", gives
	 * false.
	 */
	public static boolean getBoolean(String name)
	{
		String value = GameView.getDevice().preferences.getString(name);
		return value.equals("true");
	}

	public static void putBoolean(String name, boolean value)
	{
		String text = value ? "true" : "false";
		GameView.getDevice().preferences.putString(name, text);
	}

	/**
	 * Zero to six places use a fixed pattern that keeps trailing zeros, so two places turn 1.5
	 * into "1.50"; any other count falls through to five places.
	 */
	public static String formatDecimal(int decimalPlaces, float value)
	{
		if (decimalPlaces == 0)
		{
			DecimalFormat formatter = new DecimalFormat("0");
			return formatter.format(value);
		}
		if (decimalPlaces == 1)
		{
			DecimalFormat formatter = new DecimalFormat("0.0");
			return formatter.format(value);
		}
		if (decimalPlaces == 2)
		{
			DecimalFormat formatter = new DecimalFormat("0.00");
			return formatter.format(value);
		}
		if (decimalPlaces == 3)
		{
			DecimalFormat formatter = new DecimalFormat("0.000");
			return formatter.format(value);
		}
		if (decimalPlaces == 4)
		{
			DecimalFormat formatter = new DecimalFormat("0.0000");
			return formatter.format(value);
		}
		if (decimalPlaces == 5)
		{
			DecimalFormat formatter = new DecimalFormat("0.00000");
			return formatter.format(value);
		}
		if (decimalPlaces == 6)
		{
			DecimalFormat formatter = new DecimalFormat("0.000000");
			return formatter.format(value);
		}
		DecimalFormat formatter = new DecimalFormat("0.00000");
		return formatter.format(value);
	}

	/**
	 * Hit-test against a half-open rectangle: a point on the left or top edge is inside, and one
	 * on the right or bottom edge is not. Non-interactive widgets are tested at their raw
	 * position, interactive ones after the shift and scale.
	 */
	public static boolean containsPoint(int x, int y, SceneNode widget)
	{
		int left = (int)widget.posX;
		int top = (int)widget.posY;
		int width = (int)widget.width;
		int height = (int)widget.height;
		if (widget.interactive)
		{
			// map the widget into screen space using the renderer's offset and scale
			float scale = GameView.getDevice().renderer.scale;
			float offsetX = GameView.getDevice().renderer.scrollX;
			float offsetY = GameView.getDevice().renderer.scrollY;
			Bounds bounds = new Bounds(10);
			// For example, posX 10, scrollX 5 and scale 2 put the left edge at 30.
			bounds.x = (widget.posX + offsetX) * scale;
			bounds.y = (widget.posY + offsetY) * scale;
			bounds.width = widget.width * scale;
			bounds.height = widget.height * scale;
			left = (int)bounds.x;
			top = (int)bounds.y;
			width = (int)bounds.width;
			height = (int)bounds.height;
		}
		if (x < left || y < top || x >= left + width)
		{
			return false;
		}
		return y < top + height;
	}

	public static float power(float base, float exponent)
	{
		float result = (float)Math.pow(base, exponent);
		return result;
	}

	public static float pixelScale()
	{
		// The diagonal is converted to inches at 25.4 mm each and then mapped to a step value by
		// range; a 150 mm diagonal is about 5.9 inches and returns 9.090909.
		float diagonal = ScreenInfo.getScreenDiagonalMm();
		float f = diagonal * 0.03937008f;
		if (f < 3.5f)
		{
			return 12.5f;
		}
		if (f < 4.5f)
		{
			return 11.111111f;
		}
		if (f < 5.0f)
		{
			return 10.0f;
		}
		if (f < 6.0f)
		{
			return 9.090909f;
		}
		if (f < 7.0f)
		{
			return 8.333333f;
		}
		if (f < 8.0f)
		{
			return 7.6923075f;
		}
		if (f < 9.0f)
		{
			return 7.142857f;
		}
		if (f < 10.0f)
		{
			return 6.6666665f;
		}
		if (f < 11.0f)
		{
			return 6.25f;
		}
		if (f < 12.0f)
		{
			return 5.882353f;
		}
		// Diagonals of 12 inches or more reuse the value of the 3.5 to 4.5 inch range.
		return 11.111111f;
	}

	/**
	 * The separator call runs only between elements, and each float is appended in Java's default
	 * text, so 1 appears as 1.0.
	 */
	public static String join(float[] values)
	{
		String text = "";
		for (int i = 0; i < values.length; i += 1)
		{
			if (i != 0)
			{
				text = UiFactory.concat(text, ",");
			}
			text = text + values[i];
		}
		return text;
	}

	public static float radiansToDegrees(float radians)
	{
		float degrees = 180.0f * radians / 3.1415927f;
		return degrees;
	}

	/**
	 * Builds a new array in reverse order and leaves the input array as it is.
	 */
	public static SceneNode[] reverseWidgets(SceneNode[] items)
	{
		int count = items.length;
		SceneNode[] reversed = new SceneNode[count];
		for (int i = 0; i < count; i += 1)
		{
			int index = count - 1 - i;
			reversed[index] = items[i];
		}
		return reversed;
	}

	/**
	 * The factor passed on is 1 - sqrt(1 - p^2) for progress p = i/(count-1), so it rises slowly
	 * and then fast; with count 3 the factors are 0, about 0.134 and 1.
	 */
	public static float[] easeIn(float startValue, float endValue, int count)
	{
		float[] values = new float[count];
		for (int i = 0; i < count; i += 1)
		{
			// This is always 1, so the root is taken of 1 - p^2, a quarter circle.
			float power1 = power(1.0f, 2.0f);
			float progress = i / (count - 1.0f);
			float power2 = power(progress, 2.0f);
			float eased = 1.0f - (float)Math.sqrt(power1 - power2);
			values[i] = UiFactory.lerp(endValue, startValue, eased, startValue);
		}
		return values;
	}

	public static float degreesToRadians(float degrees)
	{
		float radians = degrees / 180.0f * 3.1415927f;
		return radians;
	}

	public static float[] toFloatArray(ValueList source)
	{
		// Reads the size through the backing ArrayList and copies each element as a float through
		// getFloat.
		int count = ((ArrayList) source.items).size();
		float[] values = new float[count];
		for (int i = 0; i < count; i += 1)
		{
			values[i] = source.getFloat(i);
		}
		return values;
	}

	public static float[] toFloatArray(double[] source)
	{
		int count = source.length;
		float[] values = new float[count];
		for (int i = 0; i < count; i += 1)
		{
			values[i] = (float)source[i];
		}
		return values;
	}

	/**
	 * Does nothing until a frame timer is installed. Otherwise it flags the timer dirty, counts
	 * the frame, records the start in microseconds and then marks the root section.
	 */
	public static void markFrame()
	{
		FrameTimer timer = GameView.frameTimer;
		if (timer != null)
		{
			timer.dirty = true;
			timer.count++;
			timer.startMicros = System.nanoTime() / 1000L;
			timer.mark("Frame root");
		}
	}

	/**
	 * Uses the same circle as easeIn but with sqrt(1 - p^2), which falls from 1 to 0. The result
	 * is then reversed so the samples run from start to end; with count 3 the factors come out 0,
	 * about 0.866 and 1.
	 */
	public static float[] easeOut(float startValue, float endValue, int count)
	{
		float[] values = new float[count];
		for (int i = 0; i < count; i += 1)
		{
			float power1 = power(1.0f, 2.0f);
			float progress = i / (count - 1.0f);
			float power2 = power(progress, 2.0f);
			float eased = (float)Math.sqrt(power1 - power2);
			values[i] = UiFactory.lerp(endValue, startValue, eased, startValue);
		}
		float[] reversed = new float[count];
		for (int i = 0; i < count; i += 1)
		{
			int index = count - 1 - i;
			reversed[i] = values[index];
		}
		return reversed;
	}

	/**
	 * System.nanoTime has an arbitrary origin, so only the difference between two results has
	 * meaning.
	 */
	public static long microTime()
	{
		long nanos = System.nanoTime();
		return TimeUnit.NANOSECONDS.toMicros(nanos);
	}

	/**
	 * Evenly spaced factors i/(count-1); count 5 gives 0, 0.25, 0.5, 0.75 and 1.
	 */
	public static float[] linear(float startValue, float endValue, int count)
	{
		float[] values = new float[count];
		for (int i = 0; i < count; i += 1)
		{
			float progress = 1.0f / (count - 1);
			float factor = progress * i;
			values[i] = UiFactory.lerp(endValue, startValue, factor, startValue);
		}
		return values;
	}

	/**
	 * Dispatches on the easing name. An unknown name returns an empty array instead of failing, so
	 * callers must cope with zero samples.
	 */
	public static float[] interpolate(String name, float startValue, float endValue, int count)
	{
		if (name.equals("lin"))
		{
			return linear(startValue, endValue, count);
		}
		if (name.equals("acc"))
		{
			return easeIn(startValue, endValue, count);
		}
		if (name.equals("dec"))
		{
			return easeOut(startValue, endValue, count);
		}
		if (name.equals("accBounce"))
		{
			// Both bounce variants pass each curve sample, the matching linear sample and a fixed
			// factor of 2 into lerp.
			float[] accelerated = easeIn(startValue, endValue, count);
			float[] values = linear(startValue, endValue, count);
			for (int i = 0; i < accelerated.length; i += 1)
			{
				float factor = accelerated[i];
				float baseValue = values[i];
				float adjusted = 2.0f;
				float result = UiFactory.lerp(factor, baseValue, adjusted, baseValue);
				values[i] = result;
			}
			return values;
		}
		if (name.equals("decBounce"))
		{
			float[] values = easeOut(startValue, endValue, count);
			float[] baseline = linear(startValue, endValue, count);
			for (int i = 0; i < values.length; i += 1)
			{
				float entry = values[i];
				float factor2 = baseline[i];
				float factor = 2.0f;
				float result = UiFactory.lerp(entry, factor2, factor, factor2);
				baseline[i] = result;
			}
			return baseline;
		}
		if (name.equals("accOld"))
		{
			float[] values = new float[count];
			for (int i = 0; i < count; i += 1)
			{
				// The sine is taken over angles i/(count/1.5), so count 3 uses 0, 0.5 and 1
				// radian. The last angle stays below 1.5 radians, so the sine never reaches 1 and
				// the ends are pinned afterwards.
				double angle = i / (count / 1.5f);
				float sine = (float)Math.sin(angle);
				values[i] = UiFactory.lerp(endValue, startValue, 1.0f - sine, startValue);
			}
			float[] reversed = new float[count];
			for (int i = 0; i < count; i += 1)
			{
				int index = count - 1 - i;
				reversed[i] = values[index];
			}
			// Pins both ends exactly, whatever the sine produced.
			reversed[0] = startValue;
			reversed[count - 1] = endValue;
			return reversed;
		}
		if (name.equals("decOld"))
		{
			float[] values = new float[count];
			for (int i = 0; i < count; i += 1)
			{
				double angle = i / (count / 1.5f);
				float sine = (float)Math.sin(angle);
				values[i] = UiFactory.lerp(endValue, startValue, sine, startValue);
			}
			values[0] = startValue;
			values[count - 1] = endValue;
			return values;
		}
		return new float[0];
	}

	/**
	 * True only when the value exceeds zero by at least the 1e-6 tolerance; 0.0000005 counts as
	 * zero.
	 */
	public static boolean isPositive(double value)
	{
		int difference = compareDouble(value, 0.0);
		return difference == 1;
	}

	/**
	 * Three-way compare with a 1e-6 tolerance: values closer than that return 0, and otherwise the
	 * result is -1 or 1 by ordinary order.
	 */
	public static int compareDouble(double left, double right)
	{
		double difference = Math.abs(left - right);
		if (difference < 1.0E-6)
		{
			return 0;
		}
		if (left < right)
		{
			return -1;
		}
		return 1;
	}

	/**
	 * Drops a final '.', so "12." becomes "12". A lone "." is kept, because only texts longer than
	 * one character are changed.
	 */
	public static String trimTrailingDot(String text)
	{
		int length = text.length();
		if (length > 1)
		{
			int index = length - 1;
			String character = Character.toString(text.charAt(index));
			if (character.equals("."))
			{
				return removeLastChar(text);
			}
			return text;
		}
		return text;
	}

	/**
	 * Clamps into [-max, max]; for example, 5 with max 3 gives 3 and -5 gives -3. The range only
	 * makes sense for a non-negative max.
	 */
	public static float clampSymmetric(float value, float max)
	{
		if (value > max)
		{
			return max;
		}
		float minimum = -max;
		if (value < minimum)
		{
			return minimum;
		}
		return value;
	}

	/**
	 * Negative values become 0 before the upper cap, so the result lies in [0, max] when max is
	 * non-negative.
	 */
	public static float clampPositive(float value, float max)
	{
		if (value < 0.0f)
		{
			value = 0.0f;
		}
		if (value > max)
		{
			return max;
		}
		return value;
	}

	/**
	 * Strips trailing zeros after the decimal point only and stops at the point itself. "1.500"
	 * becomes "1.5" and "2.000" becomes "2.", which trimTrailingDot then turns into "2". Text
	 * without a point, such as "100", comes back unchanged.
	 */
	public static String trimZeros(String text)
	{
		int separator = text.indexOf(".");
		if (separator < 0)
		{
			return text;
		}

		int index = text.length() - 1;
		while (index > separator)
		{
			String character = charAt(text, index);
			boolean isZero = character.equals("0");
			if (!isZero)
			{
				return text;
			}
			text = removeLastChar(text);
			index -= 1;
		}
		return text;
	}
}
