/*
 * Part of the backend stand-in (the app's own servers and the two outside services it calls, which can't be
 * had here): the images it hands out. Uploaded photos and avatars are kept and served back as sent, with a
 * smaller JPEG copy of each post photo for the lists; the pictures the server names itself (banners, category
 * icons, covers) and the avatars of QQ/Weibo accounts are plain PNGs, one colour per name.
 */
package standin.backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class Images {
	/** Width of the list copy of a photo. */
	private static final int THUMB_WIDTH = 300;
	/** Width and height of a placeholder picture. */
	private static final int PLACEHOLDER_SIZE = 240;

	static final class Stored {
		final byte[] data;
		final String type;

		Stored(byte[] data, String type) {
			this.data = data;
			this.type = type;
		}
	}

	private final Map<String, Stored> uploads = new ConcurrentHashMap<String, Stored>();

	/** URL of a placeholder picture: kind banner, category or cover. */
	static String placeholderUrl(String kind, String name) {
		return "http://app.example/img/" + kind + "/" + name + ".png";
	}

	/** Keeps an uploaded file under name and gives its URL. */
	String keep(String name, byte[] data, String type) {
		uploads.put(name, new Stored(data, type == null ? typeOf(name) : type));
		return "http://api.example/upload/" + name;
	}

	/** Keeps a photo of a post and its list copy (at most THUMB_WIDTH wide), and describes both. */
	Store.Image keepPhoto(String baseName, Call.Part part) {
		Store.Image image = new Store.Image();
		image.picUrl = keep(baseName + extension(part), part.data, part.contentType);
		image.thumbUrl = image.picUrl;
		try {
			BufferedImage source = ImageIO.read(new ByteArrayInputStream(part.data));
			if (source != null) {
				int width = Math.min(THUMB_WIDTH, source.getWidth());
				int height = Math.max(1, source.getHeight() * width / source.getWidth());
				BufferedImage thumb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
				Graphics2D graphics = thumb.createGraphics();
				graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
				graphics.drawImage(source, 0, 0, width, height, null);
				graphics.dispose();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				if (ImageIO.write(thumb, "jpg", out)) {
					image.thumbUrl = keep(baseName + "-s.jpg", out.toByteArray(), "image/jpeg");
					image.thumbWidth = width;
					image.thumbHeight = height;
				}
			}
		} catch (IOException | RuntimeException ex) {
			// not a picture the JDK reads: the list shows the photo itself, of unknown size
		}
		return image;
	}

	/** The stored upload at /upload/name, or null. */
	Stored upload(String name) {
		return uploads.get(name);
	}

	/** The placeholder picture for /img/... or /avatar/... PNG paths, its colour from the path; null for other paths. */
	byte[] placeholder(String path) {
		if (!(path.startsWith("/img/") || path.startsWith("/avatar/")) || !path.toLowerCase(Locale.ROOT).endsWith(".png"))
			return null;
		BufferedImage image = new BufferedImage(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f));
		graphics.fillRect(0, 0, PLACEHOLDER_SIZE, PLACEHOLDER_SIZE);
		graphics.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException ex) {
			throw new IllegalStateException(ex);
		}
		return out.toByteArray();
	}

	private static String extension(Call.Part part) {
		String name = part.fileName.toLowerCase(Locale.ROOT);
		int dot = name.lastIndexOf('.');
		if (dot >= 0 && name.length() - dot <= 5 && name.substring(dot + 1).matches("[a-z0-9]+"))
			return name.substring(dot);
		if (part.contentType.contains("png"))
			return ".png";
		return ".jpg";
	}

	static String typeOf(String name) {
		String lower = name.toLowerCase(Locale.ROOT);
		if (lower.endsWith(".png"))
			return "image/png";
		if (lower.endsWith(".gif"))
			return "image/gif";
		if (lower.endsWith(".jpg") || lower.endsWith(".jpeg"))
			return "image/jpeg";
		return "application/octet-stream";
	}
}
