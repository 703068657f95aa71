// Stand-in server part: keeps uploaded files in a temp directory and finds files to serve by GET.
package com.pelrevan.stub;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Locale;
import java.util.UUID;
import java.util.stream.Stream;

/**
 * Uploads live under a temp dir and are served at {@code /upload/<name>}.
 * Any other GET path P is looked up, in order, in: the upload dir (for /upload/...),
 * the extra media dir if set, then the classpath resource {@code /media} + P
 * (stubs/server-data/media/ is on the test classpath, so it acts as the document root).
 */
public class FileStore {
	public static final String UPLOAD_PREFIX = "/upload/";

	private final Path uploadDir;
	private volatile Path mediaDir;

	public FileStore() {
		try {
			uploadDir = Files.createTempDirectory("stub-upload");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Extra directory used as a document root for GETs (checked before the classpath). */
	public void setMediaDir(Path dir) {
		this.mediaDir = dir;
	}

	public Path uploadDir() {
		return uploadDir;
	}

	/** Saves bytes under a fresh name keeping the extension of originalName; returns the URL path. */
	public String save(byte[] bytes, String originalName) {
		String ext = "";
		if (originalName != null) {
			int dot = originalName.lastIndexOf('.');
			if (dot >= 0 && originalName.length() - dot <= 6) {
				ext = originalName.substring(dot).toLowerCase(Locale.ROOT);
			}
		}
		return put(UUID.randomUUID().toString().replace("-", "") + ext, bytes);
	}

	/** Saves bytes under the given plain file name; returns the URL path /upload/name. */
	public String put(String name, byte[] bytes) {
		if (name.contains("/") || name.contains("\\") || name.startsWith(".")) {
			throw new IllegalArgumentException("bad file name: " + name);
		}
		try {
			Files.write(uploadDir.resolve(name), bytes);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return UPLOAD_PREFIX + name;
	}

	/** Bytes served for a URL path, or null if nothing is there. */
	public byte[] find(String urlPath) {
		if (urlPath == null || !urlPath.startsWith("/") || urlPath.contains("..") || urlPath.contains("\\")) {
			return null;
		}
		try {
			if (urlPath.startsWith(UPLOAD_PREFIX)) {
				Path p = uploadDir.resolve(urlPath.substring(UPLOAD_PREFIX.length()));
				if (Files.isRegularFile(p)) {
					return Files.readAllBytes(p);
				}
			}
			Path dir = mediaDir;
			if (dir != null) {
				Path p = dir.resolve(urlPath.substring(1));
				if (Files.isRegularFile(p)) {
					return Files.readAllBytes(p);
				}
			}
			if (urlPath.endsWith("/")) {
				return null;
			}
			URL url = FileStore.class.getResource("/media" + urlPath);
			if (url == null) {
				return null;
			}
			if ("file".equals(url.getProtocol())) {
				// a file: URL of a directory would read as a listing
				Path p = Paths.get(url.toURI());
				return Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
			}
			try (InputStream in = url.openStream()) {
				return StubServer.readAll(in);
			}
		} catch (IOException | URISyntaxException e) {
			return null;
		}
	}

	/** Removes the upload dir and everything in it. */
	void delete() {
		try (Stream<Path> walk = Files.walk(uploadDir)) {
			walk.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		} catch (IOException ignored) {
			// temp dir; the OS cleans it eventually
		}
	}
}
