/* Part of the backend stand-in (see Backend): reads the file out of a multipart/form-data upload. */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

/**
 * Finds the uploaded file in a request body by taking the boundary from a multipart Content-Type
 * and scanning the bytes for each delimiter. It returns the first part whose headers carry a
 * quoted filename, else the first part with complete headers, else the whole body, which is also
 * what a body without a boundary gives. mimeOf picks a media type from an extension found anywhere
 * in the path, defaulting to JPEG.
 */
final class Multipart {

    static final class Part {
        final String fileName;
        final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    private Multipart() {
    }

    /** The first part carrying a file name (else the first part); a non-multipart body is the file itself. */
    static Part firstFile(String contentType, byte[] body) {
        String boundary = null;
        if (contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            for (String p : contentType.split(";")) {
                p = p.trim();
                if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                    boundary = p.substring(9).replace("\"", "");
                }
            }
        }
        if (boundary == null) {
            return new Part(null, body);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Part first = null;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2; // the CRLF before the delimiter
                byte[] data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
                String fileName = attr(headers, "filename");
                Part part = new Part(fileName, data);
                if (fileName != null) {
                    return part;
                }
                if (first == null) {
                    first = part;
                }
            }
            pos = next;
        }
        return first != null ? first : new Part(null, body);
    }

    private static String attr(String headers, String name) {
        String lower = headers.toLowerCase(Locale.ROOT);
        int i = lower.indexOf(name + "=\"");
        if (i < 0) {
            return null;
        }
        int s = i + name.length() + 2;
        int e = headers.indexOf('"', s);
        return e < 0 ? null : headers.substring(s, e);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static String mimeOf(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.contains(".png")) {
            return "image/png";
        }
        if (p.contains(".gif")) {
            return "image/gif";
        }
        if (p.contains(".webp")) {
            return "image/webp";
        }
        if (p.contains(".mp4")) {
            return "video/mp4";
        }
        return "image/jpeg";
    }
}
