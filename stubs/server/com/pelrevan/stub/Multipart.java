// Stand-in server part: a multipart/form-data body parser for the app's MultipartEntity posts.
package com.pelrevan.stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Multipart {
	private Multipart() {
	}

	/** One form part: its name, filename (null for plain fields), content type and bytes. */
	public static final class Part {
		public final String name;
		public final String filename;
		public final String contentType;
		public final byte[] bytes;

		Part(String name, String filename, String contentType, byte[] bytes) {
			this.name = name;
			this.filename = filename;
			this.contentType = contentType;
			this.bytes = bytes;
		}

		public boolean isFile() {
			return filename != null;
		}

		public String text() {
			return new String(bytes, StandardCharsets.UTF_8);
		}

		@Override
		public String toString() {
			return isFile() ? name + "=<file " + filename + ", " + bytes.length + " bytes>" : name + "=" + text();
		}
	}

	/** Boundary from a Content-Type header value, or null if it is not multipart. */
	public static String boundary(String contentType) {
		if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
			return null;
		}
		for (String piece : contentType.split(";")) {
			String p = piece.trim();
			if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
				String b = p.substring("boundary=".length()).trim();
				if (b.length() >= 2 && b.startsWith("\"") && b.endsWith("\"")) {
					b = b.substring(1, b.length() - 1);
				}
				return b;
			}
		}
		return null;
	}

	public static List<Part> parse(byte[] body, String boundary) {
		List<Part> parts = new ArrayList<Part>();
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] nextDelim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		if (pos < 0) {
			return parts;
		}
		pos += delim.length;
		while (pos + 1 < body.length) {
			if (body[pos] == '-' && body[pos + 1] == '-') {
				break; // closing delimiter
			}
			pos = skipLine(body, pos);
			String headers;
			int contentStart;
			if (pos + 1 < body.length && body[pos] == '\r' && body[pos + 1] == '\n') {
				headers = ""; // a part with no headers
				contentStart = pos + 2;
			} else {
				int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
				if (headerEnd < 0) {
					break;
				}
				headers = new String(body, pos, headerEnd - pos, StandardCharsets.UTF_8);
				contentStart = headerEnd + 4;
			}
			int end = indexOf(body, nextDelim, contentStart);
			if (end < 0) {
				break;
			}
			byte[] content = new byte[end - contentStart];
			System.arraycopy(body, contentStart, content, 0, content.length);
			parts.add(makePart(headers, content));
			pos = end + nextDelim.length;
		}
		return parts;
	}

	private static Part makePart(String headers, byte[] content) {
		String name = null;
		String filename = null;
		String type = null;
		for (String line : headers.split("\r\n")) {
			int colon = line.indexOf(':');
			if (colon < 0) {
				continue;
			}
			String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
			String value = line.substring(colon + 1).trim();
			if (key.equals("content-disposition")) {
				name = attribute(value, "name");
				filename = attribute(value, "filename");
			} else if (key.equals("content-type")) {
				type = value;
			}
		}
		return new Part(name, filename, type, content);
	}

	private static String attribute(String header, String attr) {
		for (String piece : header.split(";")) {
			String p = piece.trim();
			int eq = p.indexOf('=');
			if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(attr)) {
				String v = p.substring(eq + 1).trim();
				if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
					v = v.substring(1, v.length() - 1);
				}
				return v;
			}
		}
		return null;
	}

	private static int skipLine(byte[] b, int pos) {
		while (pos < b.length && b[pos] != '\n') {
			pos++;
		}
		return pos + 1;
	}

	static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
