/*
 * Prints a protocol-buffer-style message as indented text using reflection. printToString writes a
 * title line and calls appendFields. appendFields collects the message's getters, decides which
 * fields are present and calls appendField for each one. appendField recurses into lists, maps,
 * map entries and nested messages, adding two spaces of indent per level, and turns CamelCase
 * getter names into snake_case. Unknown fields are printed last, named by their field numbers.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class TextFormatPrinter {
    /**
     * A shared run of 80 spaces that appendIndent copies in chunks.
     */
    public static final char[] SPACES = new char[80];

    static {
        Arrays.fill(SPACES, ' ');
    }

    public static void appendIndent(int indentAmount, StringBuilder sb2) {
        // Indents longer than 80 are written in pieces; an indent of 100 appends 80 and then 20.
        // Zero or a negative value appends nothing.
        while (indentAmount > 0) {
            int amount = Math.min(80, indentAmount);


            sb2.append(SPACES, 0, amount);
            indentAmount -= amount;
        }
    }

    public static void appendField(StringBuilder output, int indent, String fieldName, Object value) {
        // Each list element prints as a repeated field with the same name and indent. An empty
        // list prints nothing.
        if (value instanceof List) {
            for (Object v : (List<?>) value) {
                appendField(output, indent, fieldName, v);
            }
        } else {
            StringBuilder sb3;
            if (value instanceof Map) {
                // Each map entry goes back through appendField and prints as a block with key and
                // value subfields.
                Iterator iterator = ((Map) value).entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<?, ?> entry = (Map.Entry) iterator.next();
                    appendField(output, indent, fieldName, entry);
                }
            } else {
                // Every field starts on a new line, which also separates the first field from the
                // title.
                output.append('\n');
                appendIndent(indent, output);
                // The first char is lowercased, and each later uppercase char is lowercased with
                // an underscore before it. "FooBar" becomes "foo_bar" and "URL" becomes "u_r_l",
                // while numeric unknown-field names pass through unchanged.
                if (!fieldName.isEmpty()) {
                    sb3 = new StringBuilder();
                    sb3.append(Character.toLowerCase(fieldName.charAt(0)));
                    for (int i = 1; i < fieldName.length(); ++i) {
                        char c = fieldName.charAt(i);
                        if (Character.isUpperCase(c)) sb3.append("_");
                        sb3.append(Character.toLowerCase(c));
                    }

                    fieldName = sb3.toString();
                }

                output.append(fieldName);
                // Strings are encoded as UTF-8 and escaped the same way as byte sequences, inside
                // double quotes.
                if (value instanceof String) {
                    output.append(": \"");
                    String str = (String) value;
                    LiteralByteSequence empty = ByteSequence.EMPTY;
                    output.append(SerializationHelper.escapeBytes(new LiteralByteSequence(str.getBytes(Utf8.CHARSET))));
                    output.append('"');
                } else if (value instanceof ByteSequence) {
                    output.append(": \"");
                    output.append(SerializationHelper.escapeBytes((ByteSequence) value));
                    output.append('"');
                } else if (value instanceof ProtoMessage) {
                    // A nested message prints as a brace block with its fields indented 2 more and
                    // the closing brace at the current indent.
                    output.append(" {");
                    appendFields((ProtoMessage) value, output, indent + 2);
                    output.append("\n");
                    appendIndent(indent, output);
                    output.append("}");
                } else if (value instanceof Map.Entry) {
                    output.append(" {");
                    Map.Entry<?, ?> entry = (Map.Entry) value;
                    appendField(output, indent + 2, "key", entry.getKey());
                    appendField(output, indent + 2, "value", entry.getValue());
                    output.append("\n");
                    appendIndent(indent, output);
                    output.append("}");
                } else {
                    // Any other value, such as a number, boolean or enum, prints through its
                    // toString after a colon.
                    output.append(": ");
                    output.append(value);
                }
            }
        }
    }

    public static void appendFields(ProtoMessage message, StringBuilder output, int indent) {
        // Setter names are kept only to check that a field has a setter, while has-methods and
        // getters are kept by name. The TreeMap makes fields print in sorted getter-name order.
        final HashSet<String> nonDeprecatedSetters = new HashSet<>();
        final HashMap<String, Method> nonDeprecatedHasMethods = new HashMap<>();
        final TreeMap<String, Method> nonDeprecatedGetters = new TreeMap<>();
        final Method[] declaredMethods = message.getClass().getDeclaredMethods();
        int unknownIndex = 0;
        for (Method method : declaredMethods) {
            // Only instance methods with names of at least 3 chars count. Any set-prefixed method
            // is a setter whatever its parameters, but has and get methods must be public and take
            // no arguments.
            if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3) {
                if (method.getName().startsWith("set")) {
                    nonDeprecatedSetters.add(method.getName());
                } else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
                    if (method.getName().startsWith("has")) {
                        nonDeprecatedHasMethods.put(method.getName(), method);
                    } else if (method.getName().startsWith("get")) {
                        nonDeprecatedGetters.put(method.getName(), method);
                    }
                }
            }
        }
        // Sorted order means getAge prints before getName.
        for (Map.Entry<String, Method> entry : nonDeprecatedGetters.entrySet()) {
            String name = entry.getKey().substring(3);
            // Getters that return List and end in List print as repeated fields, with suffix
            // length 4 passed to trimEnd. They need no setter or has-method. Names ending in
            // OrBuilderList, or exactly List, skip this branch.
            if (name.endsWith("List") && !name.endsWith("OrBuilderList") && !name.equals("List")) {
                Method getter = entry.getValue();
                if (getter != null && getter.getReturnType().equals(List.class)) {
                    appendField(output, indent, BitOps.trimEnd(4, 0, name), ProtoMessage.invokeOrDie(getter, message));
                    continue;
                }
            }
            // Getters that return Map and end in Map print the same way, with suffix length 3, but
            // only when public and not marked @Deprecated.
            if (name.endsWith("Map") && !name.equals("Map")) {
                Method getter = entry.getValue();
                if (getter != null && getter.getReturnType().equals(Map.class)
                        && !getter.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(getter.getModifiers())) {
                    appendField(output, indent, BitOps.trimEnd(3, 0, name), ProtoMessage.invokeOrDie(getter, message));
                    continue;
                }
            }
            // Any other getter prints only if a matching setter exists. A getNameBytes getter is
            // skipped when getName also exists, so that field is printed once, through getName.
            if (!nonDeprecatedSetters.contains("set".concat(name))
                    || name.endsWith("Bytes") && nonDeprecatedGetters.containsKey("get".concat(name.substring(0, name.length() - 5)))) {
                continue;
            }
            Method getter = entry.getValue();
            // If a hasX method exists, its result decides presence. Otherwise the default-value
            // check below decides.
            Method hasMethod = nonDeprecatedHasMethods.get("has".concat(name));
            if (getter != null) {
                Object value = ProtoMessage.invokeOrDie(getter, message);
                boolean present;
                if (hasMethod == null) {
                    // Without a has-method, a field is printed only when it differs from its default value
                    boolean isDefault;
                    if (value instanceof Boolean) {
                        isDefault = !(Boolean) value;
                    } else if (value instanceof Integer) {
                        isDefault = ((Integer) value).intValue() == 0;
                    } else if (value instanceof Float) {
                        // Comparing raw bits means only +0.0 counts as the default, so -0.0 and
                        // NaN are printed.
                        isDefault = Float.floatToRawIntBits(((Float) value).floatValue()) == 0;
                    } else if (value instanceof Double) {
                        isDefault = Double.doubleToRawLongBits(((Double) value).doubleValue()) == 0L;
                    } else if (value instanceof String) {
                        isDefault = value.equals("");
                    } else if (value instanceof ByteSequence) {
                        isDefault = value.equals(ByteSequence.EMPTY);
                    } else if (value instanceof ProtoMessageLite) {
                        // A nested message counts as default only if it is the default instance
                        // itself, compared by identity.
                        isDefault = value == ((ProtoMessageLite) value).getDefaultInstanceForType();
                    } else {
                        // Enums count as default at ordinal 0. Any other type, such as Long, never
                        // counts as default and is always printed.
                        isDefault = value instanceof Enum && ((Enum<?>) value).ordinal() == 0;
                    }
                    present = !isDefault;
                } else {
                    present = (Boolean) ProtoMessage.invokeOrDie(hasMethod, message);
                }
                if (present) {
                    appendField(output, indent, name, value);
                }
            }
        }
        // Each unknown field is named by its tag shifted right by 3, which is its field number;
        // tag 42 prints as field 5.
        UnknownFieldSet unknownFields = message.unknownFields;
        if (unknownFields != null) {
            for (; unknownIndex < unknownFields.count; unknownIndex++) {
                appendField(output, indent, String.valueOf(unknownFields.tags[unknownIndex] >>> 3), unknownFields.objects[unknownIndex]);
            }
        }
    }

    /**
     * The first line is "# " followed by the title, and each field then follows on its own line.
     */
    public static String printToString(ProtoMessage message, String title) {
        StringBuilder sb = new StringBuilder();
        sb.append("# ");
        sb.append(title);
        appendFields(message, sb, 0);
        return sb.toString();
    }
}
