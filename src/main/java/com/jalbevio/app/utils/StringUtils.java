/*
 * Formats a count as plain digits up to 1000, as one-decimal thousands with K, or above one
 * million as one-decimal millions with M.
 */
package com.jalbevio.app.utils;

import java.util.Locale;

public class StringUtils {
  private static final int ONE_THOUSAND = 1000;
  private static final int ONE_MILLION = 1000000;

  public static String formatThousandCount(Integer count) {
    double thousands;
    if (count <= ONE_THOUSAND) {
      return String.valueOf(count);
    } else if (count > ONE_MILLION) {
      thousands = count / (double) ONE_MILLION;
      return String.format(Locale.getDefault(), "%.1fM", thousands);
    }
    thousands = count / (double) ONE_THOUSAND;
    return String.format(Locale.getDefault(), "%.1fK", thousands);
  }
}
