/*
 * Renders one printf-style argument into a shared StringBuilder, checking first that the
 * argument's type fits the conversion. formatArgument validates by conversion category and writes
 * an [INVALID: ...] marker instead of throwing when the value does not fit. It then tries fast
 * paths that append directly: characters, plain values with default options, hex without width or
 * precision, and Formattable objects. Otherwise it rebuilds a format spec from the options and
 * delegates to String.format with a fixed locale.
 */
package unnamed;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Formattable;
import java.util.Formatter;
import java.util.Locale;

public final class FormatSpecWriter {
   public final FormatContext context;
   public int index = 0;
   public int lastIndex = -1;
   public final Object[] args;
   public final StringBuilder out;
   public int offset;

   public FormatSpecWriter(FormatContext context, Object[] args, StringBuilder out) {
      ArgChecks.checkNotNull(context, "context");
      this.context = context;
      this.offset = 0;
      this.args = args;
      this.out = out;
   }

   /**
    * Writes a marker such as [INVALID: format=%d, type=java.lang.String, value=...] in place of
    * output; value must be non-null because getClass is called on it.
    */
   public static void appendInvalid(StringBuilder builder, Object value, String format) {
      builder.append("[INVALID: format=").append(format).append(", type=").append(value.getClass().getCanonicalName()).append(", value=").append(FormatHelpers.safeToString(value)).append("]");
   }

   public final void formatArgument(Object arg, ConversionChar conversion, PrintfOptions options) {
      int type = conversion.type;
      String format = conversion.defaultFormat;
      // Category 0 skips validation, 1 requires Boolean, 2 a character or valid code point, 3 an
      // integral type and 4 a floating or decimal type.
      int typeIndex = DatabaseMessage.ordinalOf(type);
      StringBuilder out = this.out;
      if (typeIndex != 0) {
         boolean valid;
         if (typeIndex != 1) {
            if (typeIndex != 2) {
               if (typeIndex != 3) {
                  if (typeIndex != 4) {
                     throw null;
                  }

                  valid = arg instanceof Double || arg instanceof Float || arg instanceof BigDecimal;
               } else {
                  valid = arg instanceof Integer || arg instanceof Long || arg instanceof Byte || arg instanceof Short || arg instanceof BigInteger;
               }
            } else if (!(arg instanceof Character)) {
               // Integer, Byte or Short pass as characters only if they are valid Unicode code
               // points, so 0x110000 is rejected while 0x1F600 passes; Long is not accepted here.
               valid = (arg instanceof Integer || arg instanceof Byte || arg instanceof Short) && Character.isValidCodePoint(((Number)arg).intValue());
            } else {
               valid = true;
            }
         } else {
            valid = arg instanceof Boolean;
         }

         if (!valid) {
            appendInvalid(out, arg, format);
            return;
         }
      }

      // Dispatches on the conversion's ordinal: 0 is the general path with Formattable support, 2
      // handles characters, 5 handles hex, and 1 and 3 append the value directly when options are
      // default; any other ordinal goes straight to the String.format fallback.
      int ordinal = conversion.ordinal();
      fallback: {
         if (ordinal != 0) {
            if (ordinal != 1) {
               if (ordinal == 2) {
                  if (options.isDefault()) {
                     if (arg instanceof Character) {
                        out.append(arg);
                        return;
                     }

                     int codePoint = ((Number)arg).intValue();
                     // Code points below 0x10000 fit in one char; larger ones, such as 0x1F600,
                     // need the surrogate pair from Character.toChars.
                     if (codePoint >>> 16 == 0) {
                        out.append((char)codePoint);
                        return;
                     }

                     out.append(Character.toChars(codePoint));
                     return;
                  }

                  break fallback;
               }

               if (ordinal != 3) {
                  if (ordinal != 5) {
                     break fallback;
                  }

                  // Hex output can only be done directly when no option other than upper case is set
                  PrintfOptions hexOptions;
                  // For example, flags 0x80 with width 8 reduce to 0x80 with no width, which
                  // differs from the original options, so formatting falls through to
                  // String.format; non-default options without the 0x80 flag reduce to DEFAULT and
                  // also fall through.
                  if (!options.isDefault()) {
                     int flags = options.flags;
                     int upperFlag = flags & 0x80;
                     if (upperFlag == 0) {
                        hexOptions = PrintfOptions.DEFAULT;
                     } else if (upperFlag != flags || options.width != -1 || options.precision != -1) {
                        hexOptions = new PrintfOptions(upperFlag, -1, -1);
                     } else {
                        hexOptions = options;
                     }
                  } else {
                     hexOptions = options;
                  }

                  if (hexOptions.equals(options)) {
                     Number number = (Number)arg;
                     Locale locale = FormatHelpers.LOCALE;
                     boolean upperCase = options.shouldUpperCase();
                     long longValue = number.longValue();
                     if (number instanceof Long) {
                        FormatHelpers.appendHex(out, longValue, upperCase);
                        return;
                     }

                     if (number instanceof Integer) {
                        // Masks the sign-extended long back to the source width so negatives come
                        // out as two's complement, e.g. Integer -1 becomes 0xffffffffL before
                        // appendHex.
                        FormatHelpers.appendHex(out, longValue & 0xffffffffL, upperCase);
                        return;
                     }

                     if (number instanceof Byte) {
                        FormatHelpers.appendHex(out, longValue & 0xffL, upperCase);
                        return;
                     }

                     if (number instanceof Short) {
                        FormatHelpers.appendHex(out, longValue & 0xffffL, upperCase);
                        return;
                     }

                     if (number instanceof BigInteger) {
                        // BigInteger keeps its sign, so -255 prints as -ff rather than as two's
                        // complement.
                        String hex = ((BigInteger)number).toString(16);
                        out.append(upperCase ? hex.toUpperCase(FormatHelpers.LOCALE) : hex);
                        return;
                     }

                     Failures.fail("unsupported number type: ".concat(String.valueOf(number.getClass())));
                     return;
                  }

                  break fallback;
               }
            }

            if (options.isDefault()) {
               out.append(arg);
               return;
            }
         } else {
            if (arg instanceof Formattable) {
               Formattable formattable = (Formattable)arg;
               Locale locale = FormatHelpers.LOCALE;
               int flags = options.flags;
               // Map the printf flags onto the flags passed to Formattable.formatTo
               int formattableFlags = flags & 0xa2;
               if (formattableFlags != 0) {
                  // Flag 0x20 maps to FormattableFlags.LEFT_JUSTIFY (1), 0x80 to UPPERCASE (2) and
                  // 0x02 to ALTERNATE (4); for example flags 0xA0 become 1 | 2 = 3.
                  formattableFlags = ((flags & 0x20) == 0 ? 0 : 1) | ((flags & 0x80) != 0 ? 2 : 0) | ((flags & 2) == 0 ? 0 : 4);
               }

               // The builder length is saved so that partial output from a formatTo call that
               // fails can be cut off before the failure text is written.
               int length = out.length();
               Formatter formatter = new Formatter(out, FormatHelpers.LOCALE);
               try {
                  formattable.formatTo(formatter, formattableFlags, options.width, options.precision);
                  return;
               } catch (RuntimeException failure) {
                  out.setLength(length);
                  try {
                     Appendable appendable = formatter.out();
                     String message;
                     try {
                        // toString on the exception may itself throw, in which case only that
                        // second exception's simple class name is used.
                        message = failure.toString();
                     } catch (RuntimeException toStringFailure) {
                        message = toStringFailure.getClass().getSimpleName();
                     }

                     appendable.append(FormatHelpers.formatFailure(formattable, message));
                  } catch (IOException ignored) {
                  }

                  return;
               }
            }

            if (options.isDefault()) {
               out.append(FormatHelpers.safeToString(arg));
               return;
            }
         }
      }

      // Rebuilds a spec from the options; when upper case is requested, clearing bit 0x20
      // capitalizes the conversion letter, e.g. 'x' (0x78) becomes 'X' (0x58).
      if (!options.isDefault()) {
         int character = conversion.character;
         int specChar = options.shouldUpperCase() ? character & 0xffdf : character;
         StringBuilder builder = new StringBuilder("%");
         options.appendOptions(builder);
         format = builder.append((char)specChar).toString();
      }

      // Reached when no fast path applied, using either the conversion's default spec or the
      // rebuilt one.
      out.append(String.format(FormatHelpers.LOCALE, format, arg));
   }
}
