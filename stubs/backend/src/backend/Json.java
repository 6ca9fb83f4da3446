package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: writes its answers as compact JSON and reads the app's flat JSON
 * request bodies (one object of string values).
 */
class Json {

    static String write(Object value) {
        StringBuilder out = new StringBuilder();
        write(out, value);
        return out.toString();
    }

    private static void write(StringBuilder out, Object value) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof Map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!first) out.append(',');
                first = false;
                string(out, entry.getKey().toString());
                out.append(':');
                write(out, entry.getValue());
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            boolean first = true;
            for (Object item : (List<?>) value) {
                if (!first) out.append(',');
                first = false;
                write(out, item);
            }
            out.append(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else {
            string(out, value.toString());
        }
    }

    private static void string(StringBuilder out, String text) {
        out.append('"');
        for (char c : text.toCharArray()) {
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default:
                    if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
                    else out.append(c);
            }
        }
        out.append('"');
    }

    /** Reads {"name":"value",...}; numbers, true, false and null are kept as their text. */
    static Map<String, String> readObject(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        int[] pos = {text.indexOf('{') + 1};
        while (true) {
            skip(text, pos);
            if (pos[0] >= text.length() || text.charAt(pos[0]) == '}') break;
            String key = readString(text, pos);
            skip(text, pos);
            pos[0]++; // ':'
            skip(text, pos);
            String value;
            if (text.charAt(pos[0]) == '"') {
                value = readString(text, pos);
            } else {
                int start = pos[0];
                while (pos[0] < text.length() && ",}".indexOf(text.charAt(pos[0])) < 0) pos[0]++;
                value = text.substring(start, pos[0]).trim();
            }
            map.put(key, value);
            skip(text, pos);
            if (pos[0] < text.length() && text.charAt(pos[0]) == ',') pos[0]++;
        }
        return map;
    }

    private static void skip(String text, int[] pos) {
        while (pos[0] < text.length() && Character.isWhitespace(text.charAt(pos[0]))) pos[0]++;
    }

    private static String readString(String text, int[] pos) {
        StringBuilder out = new StringBuilder();
        pos[0]++; // opening quote
        while (text.charAt(pos[0]) != '"') {
            char c = text.charAt(pos[0]++);
            if (c == '\\') {
                char e = text.charAt(pos[0]++);
                switch (e) {
                    case 'n': out.append('\n'); break;
                    case 'r': out.append('\r'); break;
                    case 't': out.append('\t'); break;
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'u': out.append((char) Integer.parseInt(text.substring(pos[0], pos[0] + 4), 16)); pos[0] += 4; break;
                    default: out.append(e);
                }
            } else {
                out.append(c);
            }
        }
        pos[0]++; // closing quote
        return out.toString();
    }
}
