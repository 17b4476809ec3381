/*
 * Gathers standalone static helpers. Most append values to a StringBuilder or concatenate strings.
 * Others do small int and float arithmetic, mix hashes, log a computed message, fill a map or
 * list, or read Android views and resources and null-check the result through Kotlin Intrinsics.
 * No state is shared between them. Helpers that take a StringBuilder change the caller's builder,
 * and those that return a String return its whole contents, not just the appended part.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.fensalix.lib.stcalendar.StCalendarView;
import com.fensalix.lib.twostepsbutton.TwoStepsButton;
import com.fensalix.waterapp.data.db.entity.ThemeEntity;
import com.fensalix.waterapp.feature.task.filter.TaskFilterFragment;
import com.fensalix.waterapp.ui.TextImageView;

import java.lang.reflect.Type;
import java.nio.ShortBuffer;
import java.util.HashMap;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Type;
import kotlin.jvm.internal.Intrinsics;

import org.xmlpull.v1.XmlPullParser;
import androidx.core.content.ContextCompat;

public class StringHelper {
  /**
   * Appends to the caller's builder, so earlier contents stay in the result: a builder holding
   * "n=" with i 3 and str ";" returns "n=3;".
   */
  public static String appendIntThenString(StringBuilder sb, int i, String str) {
    sb.append(i);
    sb.append(str);
    return sb.toString();
  }

  public static String appendLongThenString(StringBuilder sb, long value, String str) {
    sb.append(value);
    sb.append(str);
    return sb.toString();
  }

  public static String appendTwoStrings(StringBuilder sb, String str, String str2) {
    sb.append(str);
    sb.append(str2);
    return sb.toString();
  }

  public static String appendBooleanThenString(StringBuilder sb, boolean value, String str) {
    sb.append(value);
    sb.append(str);
    return sb.toString();
  }

  /**
   * Appends the KClass of typeNode's runtime class, so the text is that KClass's toString, not
   * typeNode's own.
   */
  public static String appendClassNameOfTypeNode(TypeNode typeNode, StringBuilder sb) {
    sb.append(Reflection.getOrCreateKotlinClass(typeNode.getClass()));
    return sb.toString();
  }

  public static String appendClassNameOfValueNode(ValueNode valueNode, StringBuilder sb) {
    sb.append(Reflection.getOrCreateKotlinClass(valueNode.getClass()));
    return sb.toString();
  }

  public static String appendPositionDescription(XmlPullParser xmlPullParser, StringBuilder sb, String str) {
    sb.append(xmlPullParser.getPositionDescription());
    sb.append(str);
    return sb.toString();
  }

  public static StringBuilder newBuilderWithChar(char c) {
    return new StringBuilder().append(c);
  }

  /**
   * String.valueOf turns null into "null", so lengthPlus(null, 2) returns 6 instead of throwing;
   * lengthPlus("ab", 1) returns 3.
   */
  public static int lengthPlus(String str, int i) {
    return String.valueOf(str).length() + i;
  }

  /**
   * capacity only sizes the initial buffer, and longer text still fits; a negative capacity throws
   * NegativeArraySizeException.
   */
  public static StringBuilder newBuilderWithFour(int capacity,
      String first,
      String second,
      String third,
      String fourth) {
    return new StringBuilder(capacity).append(first)
       .append(second)
       .append(third)
       .append(fourth);
  }

  public static StringBuilder newBuilderWithString(String str) {
    return new StringBuilder().append(str);
  }

  public static StringBuilder newBuilderWithStringAndChar(String str, char c) {
    return new StringBuilder().append(str)
       .append(c);
  }

  public static StringBuilder newBuilderWithIntPart(String prefix, int value, String suffix) {
    return new StringBuilder().append(prefix)
       .append(value)
       .append(suffix);
  }

  public static StringBuilder newBuilderWithIntParts(String prefix,
      int first,
      String middle,
      int second,
      String suffix) {
    return new StringBuilder().append(prefix)
       .append(first)
       .append(middle)
       .append(second)
       .append(suffix);
  }

  public static StringBuilder newBuilderWithLongPart(String prefix, long value, String suffix) {
    return new StringBuilder().append(prefix)
       .append(value)
       .append(suffix);
  }

  public static StringBuilder newBuilderWithTwo(String first, String second) {
    return new StringBuilder().append(first)
       .append(second);
  }

  public static StringBuilder newBuilderWithThree(String first, String second, String third) {
    return new StringBuilder().append(first)
       .append(second)
       .append(third);
  }

  public static StringBuilder newBuilderWithFive(String first,
      String second,
      String third,
      String fourth,
      String fifth) {
    return new StringBuilder().append(first)
       .append(second)
       .append(third)
       .append(fourth)
       .append(fifth);
  }

  public static StringBuilder newBuilderWithTypeNode(String prefix, TypeNode typeNode, String suffix) {
    return new StringBuilder().append(prefix)
       .append(typeNode)
       .append(suffix);
  }

  /**
   * Adds i to the string's hash and multiplies by i2 with int wraparound: "a" hashes to 97, so
   * hashCombine("a", 1, 31) is 3038. A null str throws.
   */
  public static int hashCombine(String str, int i, int i2) {
    return (str.hashCode() + i) * i2;
  }

  public static StringBuilder newBuilderWithValueNode(String prefix, ValueNode valueNode, String suffix) {
    return new StringBuilder().append(prefix)
       .append(valueNode)
       .append(suffix);
  }

  public static ProtoBuf$Type mergeTypes(ProtoBuf$Type fromType, ProtoBuf$Type javaType) {
    ProtoBuf$Type.b builder = ProtoBuf$Type.x(fromType);
    builder.j(javaType);
    return builder.l();
  }

  /**
   * The entry keeps the argument order first, second, label, third, and the list is changed in
   * place.
   */
  public static void postEvent(int first,
      int second,
      String label,
      int third,
      ObjectList list) {
    list.add(new ListEntry(first, second, label, third));
  }

  /**
   * Keys and counts are interleaved: key1 takes first, key2 second and so on, each int boxed. The
   * puts run in order, so if key1 equals key3 the map keeps third.
   */
  public static void putAllCounts(int first,
      HashMap map,
      String key1,
      int second,
      String key2,
      int third,
      String key3,
      int fourth,
      String key4) {
    map.put(key1, first);
    map.put(key2, second);
    map.put(key3, third);
    map.put(key4, fourth);
  }

  public static void setScaledHeight(TexturedSprite texturedSprite,
      float sourceWidth,
      TexturedSprite dest,
      float scaleY) {
    // Only dest changes: it receives scaleY and the source size times sourceWidth, so size 2 with
    // sourceWidth 3 passes 6.
    dest.setValues(scaleY, texturedSprite.getSize() * sourceWidth);
  }

  public static void appendPrefix(ThemeEntity themeEntity,
      StringBuilder sb,
      String str) {
    sb.append(themeEntity.getPrefix());
    sb.append(str);
  }

  public static float lerpScaled(float f, float f2, float f3, float f4) {
    // Shifts f by f2, scales by f3 and offsets by f4: (5 - 1) * 2 + 3 gives 11.
    return (f - f2) * f3 + f4;
  }

  public static void appendClassQualifiedName(Class cls,
      StringBuilder sb,
      String str) {
    sb.append(cls.getName());
    sb.append(str);
  }

  public static float getDimensionPixels(StCalendarView stCalendarView,
      String str,
      TypedValue typedValue) {
    Resources resources = stCalendarView.getResources();
    // str is the text used in the exception thrown when getResources returns null, before the
    // display metrics are read.
    Intrinsics.checkExpressionValueIsNotNull(resources, str);
    return typedValue.getDimension(resources.getDisplayMetrics());
  }

  public static void logDebugWithCount(String str, int i, String str2) {
    // The tag is the last argument, str2; the message is str followed by i. logWarnWithCount and
    // logWarnConcat use the same order.
    Log.d(str2, str + i);
  }

  public static YAxis getLeftAxis(BarChart barChart,
      String str,
      String str2) {
    // Both the chart and its left axis are null-checked, with str and str2 as their respective
    // messages.
    Intrinsics.checkExpressionValueIsNotNull(barChart, str);
    YAxis axisLeft = barChart.getAxisLeft();
    Intrinsics.checkExpressionValueIsNotNull(axisLeft, str2);
    return axisLeft;
  }

  public static void logWarnWithCount(String str, int i, String str2) {
    Log.w(str2, str + i);
  }

  public static Object putAndGet(Long l, ValueWriter writer, String str, ResultSupplier supplier) {
    // The put always runs before supplier.get, whose result is returned as is.
    writer.put(str, l);
    return supplier.get();
  }

  public static void logWarnConcat(String str, String str2, String str3) {
    Log.w(str3, str + str2);
  }

  /**
   * As in newBuilderWithFour, capacity is only a sizing hint, here and in the other
   * capacity-taking builders.
   */
  public static String buildStringWithInt(int capacity, String str, int i) {
    return new StringBuilder(capacity).append(str)
       .append(i)
       .toString();
  }

  public static int scaleShortAt(ShortBuffer buffer,
      int index,
      int multiplier,
      int offset) {
    // The absolute get leaves the buffer position alone and throws IndexOutOfBoundsException
    // outside the limit. The short widens to int, so a value of -2 with multiplier 3 and offset 10
    // gives 4.
    return buffer.get(index) * multiplier + offset;
  }

  public static String buildStringWithParts(int capacity,
      String str,
      int i,
      String str2,
      int i2) {
    return new StringBuilder(capacity).append(str)
       .append(i)
       .append(str2)
       .append(i2)
       .toString();
  }

  public static void logFragment(StringBuilder sb, Fragment fragment, String str) {
    // The fragment's toString stays appended in sb after it is logged with tag str.
    sb.append(fragment);
    Log.d(str, sb.toString());
  }

  public static String buildConcatTwo(int capacity, String str, String str2) {
    return new StringBuilder(capacity).append(str)
       .append(str2)
       .toString();
  }

  public static void appendWithChar(StringBuilder sb,
      String str,
      char c,
      String str2) {
    sb.append(str);
    sb.append(c);
    sb.append(str2);
  }

  public static String buildConcatThree(int capacity, String str, String str2, String str3) {
    return new StringBuilder(capacity).append(str)
       .append(str2)
       .append(str3)
       .toString();
  }

  public static void appendFour(StringBuilder sb,
      String str,
      String str2,
      String str3,
      String str4) {
    sb.append(str);
    sb.append(str2);
    sb.append(str3);
    sb.append(str4);
  }

  public static String getTextString(EditText editText, String str) {
    Intrinsics.checkExpressionValueIsNotNull(editText, str);
    return editText.getText()
       .toString();
  }

  public static boolean getBooleanOrThrow(MetadataFlags.BooleanField field,
      int i,
      String str) {
    Boolean value = field.get(i);
    // Guards the unboxing: a null Boolean from field.get throws with message str rather than a
    // bare NullPointerException.
    Intrinsics.checkExpressionValueIsNotNull(value, str);
    return value.booleanValue();
  }

  public static String appendExceptionLabel(RecyclerView recyclerView,
      StringBuilder sb) {
    sb.append(recyclerView.exceptionLabel());
    return sb.toString();
  }

  public static DisplayMetrics getButtonDisplayMetrics(TwoStepsButton twoStepsButton,
      String str) {
    Resources resources = twoStepsButton.getResources();
    Intrinsics.checkExpressionValueIsNotNull(resources, str);
    return resources.getDisplayMetrics();
  }

  public static String appendSimpleNameTwice(Class cls,
      StringBuilder sb,
      String str,
      String str2) {
    // Writes the simple name twice around str: String.class with "(" and ")" gives
    // "String(String)".
    sb.append(cls.getSimpleName());
    sb.append(str);
    sb.append(cls.getSimpleName());
    sb.append(str2);
    return sb.toString();
  }

  public static View applyColorAndGetView(Context context,
      int colorResId,
      TextImageView textView,
      TaskFilterFragment fragment,
      int viewId) {
    // Sets the color from the resource id, then looks up viewId in the fragment's view cache; the
    // lookup does not depend on the color step.
    textView.setTextColor(ContextCompat.getColor(context, colorResId));
    return fragment.findCachedViewById(viewId);
  }

  public static String concatInt(String str, int i) {
    // String concatenation renders a null argument as "null", here and in the other concat
    // helpers.
    return str + i;
  }

  public static ViewPropertyAnimator setAccelerateInterpolator(ViewPropertyAnimator viewPropertyAnimator) {
    return viewPropertyAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
  }

  public static int hashFloat(float value, int accum, int multiplier) {
    // Uses the float's raw bits, so 0.0f and -0.0f hash differently, then adds accum and
    // multiplies with int wraparound.
    return (Float.floatToIntBits(value) + accum) * multiplier;
  }

  public static String concatIntString(String str, int i, String str2) {
    return str + i + str2;
  }

  public static String concatIntStringInt(String str,
      int i,
      String str2,
      int i2) {
    return str + i + str2 + i2;
  }

  public static String concatIntStringIntString(String str,
      int i,
      String str2,
      int i2,
      String str4) {
    return str + i + str2 + i2 + str4;
  }

  public static String concatLong(String str, long value) {
    return str + value;
  }

  public static String concatLongString(String str, long value, String str2) {
    return str + value + str2;
  }

  public static String concatUri(String str, Uri uri) {
    return str + uri;
  }

  public static String concatFragment(String str, Fragment fragment, String str2) {
    return str + fragment + str2;
  }

  public static String concatCodec(String str, Codec codec) {
    return str + codec;
  }

  public static String concatObject(String str, Object obj) {
    return str + obj;
  }

  public static String concatTwo(String str, String str2) {
    return str + str2;
  }

  public static int scaleAndOffset(int value,
      int scale,
      int divisor,
      int offset) {
    // Multiplies before the truncating division, so 7, 3, 2, 1 gives 21 / 2 = 10 and then 11. The
    // product can overflow int, and a zero divisor throws ArithmeticException.
    return value * scale / divisor + offset;
  }

  public static String concatThree(String str, String str2, String str3) {
    return str + str2 + str3;
  }

  public static String concatType(String str, Type type) {
    return str + type;
  }
}
