/*
 * Part of the backend stand-in (the app's own servers and the two outside services it calls, which can't be
 * had here): the images it hands out. Uploaded photos and avatars are kept and served back as sent, with a
 * smaller JPEG copy of each photo for the lists; the pictures the server holds itself (banners, category
 * icons) and the avatars of QQ/Weibo accounts are drawn at run time as PNGs.
 */
package standin.backend;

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

	static final class Stored {
		final byte[] data;
		final String type;

		Stored(byte[] data, String type) {
			this.data = data;
			this.type = type;
		}
	}

	private final Map<String, Stored> uploads = new ConcurrentHashMap<String, Stored>();
	private final Map<String, byte[]> drawn = new ConcurrentHashMap<String, byte[]>();

	/** URL of a picture the server draws: kind banner, category, cover or avatar. */
	static String placeholderUrl(String kind, String name) {
		return "http://app.example/img/" + kind + "/" + name + ".png";
	}

	/** Keeps an uploaded file under name and gives its URL. */
	String keep(String name, byte[] data, String type) {
		uploads.put(name, new Stored(data, type == null ? typeOf(name) : type));
		return "http://api.example/upload/" + name;
	}

	/** Keeps a photo of a post and its list copy, and describes both. */
	Store.Image keepPhoto(String baseName, Call.Part part) {
		Store.Image image = new Store.Image();
		image.picUrl = keep(baseName + extension(part), part.data, part.contentType);
		image.thumbUrl = image.picUrl;
		try {
			BufferedImage source = ImageIO.read(new ByteArrayInputStream(part.data));
			if (source != null) {
				BufferedImage thumb = scale(source, THUMB_WIDTH);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				if (ImageIO.write(thumb, "jpg", out)) {
					image.thumbUrl = keep(baseName + "-s.jpg", out.toByteArray(), "image/jpeg");
					image.thumbWidth = thumb.getWidth();
					image.thumbHeight = thumb.getHeight();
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

	/**
	 * The drawn picture for /img/kind/name.png or /avatar/.../name.png, or null for other paths. Each
	 * name gets its own colour, so different accounts and banners look different.
	 */
	byte[] drawn(String path) {
		String kind;
		if (path.startsWith("/avatar/"))
			kind = "avatar";
		else if (path.startsWith("/img/") && path.indexOf('/', 5) > 5)
			kind = path.substring(5, path.indexOf('/', 5));
		else
			return null;
		if (!path.toLowerCase(Locale.ROOT).endsWith(".png") || path.contains(".."))
			return null;
		byte[] png = drawn.get(path);
		if (png == null) {
			png = draw(kind, path);
			drawn.put(path, png);
		}
		return png;
	}

	private static byte[] draw(String kind, String seed) {
		int width = 240, height = 240;
		if (kind.equals("banner")) {
			width = 720;
			height = 300;
		} else if (kind.equals("cover")) {
			width = 720;
			height = 400;
		} else if (kind.equals("avatar")) {
			width = 160;
			height = 160;
		}
		int hash = seed.hashCode();
		int base = java.awt.Color.HSBtoRGB((hash & 0xffff) / 65536f, 0.45f, 0.85f);
		int light = java.awt.Color.HSBtoRGB((hash & 0xffff) / 65536f, 0.2f, 1f);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				boolean figure;
				if (kind.equals("avatar")) {
					// head and shoulders
					double hx = x - width / 2.0, hy = y - height * 0.38, sy = y - height * 1.05;
					figure = hx * hx + hy * hy < (width * 0.2) * (width * 0.2)
							|| hx * hx / (width * 0.4 * width * 0.4) + sy * sy / (height * 0.4 * height * 0.4) < 1;
				} else {
					// diagonal stripes
					figure = ((x + y) / Math.max(8, height / 10)) % 2 == 0;
				}
				image.setRGB(x, y, figure ? light : base);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException ex) {
			throw new IllegalStateException(ex);
		}
		return out.toByteArray();
	}

	/** Scales down to the width (keeping the proportions) by averaging; smaller pictures stay as they are. */
	private static BufferedImage scale(BufferedImage source, int width) {
		int sw = source.getWidth(), sh = source.getHeight();
		if (sw <= width) {
			BufferedImage copy = new BufferedImage(sw, sh, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < sh; y++)
				for (int x = 0; x < sw; x++)
					copy.setRGB(x, y, source.getRGB(x, y));
			return copy;
		}
		int height = Math.max(1, (int) Math.round((double) sh * width / sw));
		BufferedImage thumb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++) {
			int y0 = y * sh / height, y1 = Math.max(y0 + 1, (y + 1) * sh / height);
			for (int x = 0; x < width; x++) {
				int x0 = x * sw / width, x1 = Math.max(x0 + 1, (x + 1) * sw / width);
				long r = 0, g = 0, b = 0, n = 0;
				for (int sy = y0; sy < y1; sy++) {
					for (int sx = x0; sx < x1; sx++) {
						int rgb = source.getRGB(sx, sy);
						r += (rgb >> 16) & 0xff;
						g += (rgb >> 8) & 0xff;
						b += rgb & 0xff;
						n++;
					}
				}
				thumb.setRGB(x, y, (int) ((r / n) << 16 | (g / n) << 8 | (b / n)));
			}
		}
		return thumb;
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
