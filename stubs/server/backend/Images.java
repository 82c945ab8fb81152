/* Part of the backend stand-in (see Backend): what the image host and the download URL answer. */
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

final class Images {

    /** A 1x1 light grey PNG, used if ImageIO can't make one. */
    private static final String FALLBACK_PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4//8/AAX+Av4N70a4AAAAAElFTkSuQmCC";

    private static byte[] png;

    private Images() {
    }

    /** A blank 64x64 light grey PNG: the answer to every image URL. */
    static synchronized byte[] blankPng() {
        if (png == null) {
            try {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < 64; y++) {
                    for (int x = 0; x < 64; x++) {
                        img.setRGB(x, y, 0xEEEEEE);
                    }
                }
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ImageIO.write(img, "png", bos);
                png = bos.toByteArray();
            } catch (Throwable t) {
                png = Base64.getDecoder().decode(FALLBACK_PNG);
            }
        }
        return png;
    }

    /** Some bytes for an .apk download (a zip with nothing in it). */
    static byte[] apkBytes() {
        // Not an installable package: some text, then a bare 22-byte end-of-central-directory
        // record that lists zero entries.
        byte[] eocd = new byte[22];
        eocd[0] = 'P';
        eocd[1] = 'K';
        eocd[2] = 5;
        eocd[3] = 6;
        byte[] text = "stand-in apk\n".getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[text.length + eocd.length];
        System.arraycopy(text, 0, out, 0, text.length);
        System.arraycopy(eocd, 0, out, text.length, eocd.length);
        return out;
    }

    static boolean isImagePath(String lowerPath) {
        return lowerPath.matches(".*\\.(png|jpe?g|gif|webp|bmp)([@_!?].*)?$") || lowerPath.contains(".png")
                || lowerPath.contains(".jpg") || lowerPath.contains(".jpeg");
    }
}
