/*
 * Holds app-wide constants: the theme color and a price format that always prints two decimals.
 */
package joey.present.mintaiapp.trade.net;

import android.graphics.Color;

import java.text.DecimalFormat;

public final class AppConstants {
  /** 应用主题色 */
  public static final int themeColor = Color.rgb(0x13, 0xC6, 0xC6);

  /** 价格精度 */
  public static final DecimalFormat priceFormat = new DecimalFormat("0.00");

}
