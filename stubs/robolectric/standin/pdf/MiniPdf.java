// Stand-in for the framework's PDF engine (Robolectric has none behind PdfDocument/PdfRenderer): writes a
// minimal real PDF, one image per page, and reads back the pages of such a file.
package standin.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Writes each bitmap as one flate-compressed RGB image, blended over white, so any transparency is
 * lost; the framework's PdfDocument instead records what is drawn on a page as PDF content.
 * Reading only understands the layout that write produces: uncompressed objects, a /Kids list of
 * pages, and each page's picture named /Im0. Android's PdfRenderer opens PDF files in general,
 * while here other files may throw an IOException or come back as blank white pages.
 */
final class MiniPdf {

    /** One page: its size in PDF points and its content at one pixel per point. */
    static final class Page {
        final int width;
        final int height;
        final Bitmap content;

        Page(int width, int height, Bitmap content) {
            this.width = width;
            this.height = height;
            this.content = content;
        }
    }

    private MiniPdf() {
    }

    /** Writes each bitmap as one page of its own size (one pixel per point), drawn over white. */
    static void write(List<Bitmap> pages, OutputStream out) throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        ascii(pdf, "%PDF-1.4\n");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(3 + 3 * i).append(" 0 R ");
        }
        object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>", null);
        object(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>", null);
        for (int i = 0; i < pages.size(); i++) {
            Bitmap bitmap = pages.get(i);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            object(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im0 "
                    + (5 + 3 * i) + " 0 R >> >> /Contents " + (4 + 3 * i) + " 0 R >>", null);
            byte[] content = ("q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q").getBytes(StandardCharsets.ISO_8859_1);
            object(pdf, offsets, "<< /Length " + content.length + " >>", content);
            byte[] image = deflate(rgb(bitmap));
            object(pdf, offsets, "<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length " + image.length + " >>", image);
        }
        int xref = pdf.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format("%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        ascii(pdf, table.toString());
        pdf.writeTo(out);
    }

    /** The pages of a file that write made; IOException for anything else. */
    static List<Page> read(byte[] data) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        Map<Integer, String> dictionaries = new HashMap<>();
        Map<Integer, byte[]> streams = new HashMap<>();
        Matcher header = Pattern.compile("(\\d+) 0 obj").matcher(text);
        int from = 0;
        while (header.find(from)) {
            int number = Integer.parseInt(header.group(1));
            int end = text.indexOf("endobj", header.end());
            int stream = text.indexOf("stream", header.end());
            if (end < 0) {
                throw new IOException("file not in PDF format or corrupted");
            }
            if (stream >= 0 && stream < end) {
                String dictionary = text.substring(header.end(), stream);
                int start = stream + "stream".length();
                start += text.startsWith("\r\n", start) ? 2 : 1;
                int length = number(dictionary, "/Length");
                streams.put(number, text.substring(start, start + length).getBytes(StandardCharsets.ISO_8859_1));
                dictionaries.put(number, dictionary);
                from = text.indexOf("endobj", start + length);
            } else {
                dictionaries.put(number, text.substring(header.end(), end));
                from = end;
            }
        }
        Matcher root = Pattern.compile("/Root (\\d+) 0 R").matcher(text);
        if (!root.find() || !dictionaries.containsKey(Integer.parseInt(root.group(1)))) {
            throw new IOException("file not in PDF format or corrupted");
        }
        String pagesTree = dictionaries.get(reference(dictionaries.get(Integer.parseInt(root.group(1))), "/Pages"));
        Matcher kids = Pattern.compile("/Kids \\[([^\\]]*)\\]").matcher(pagesTree == null ? "" : pagesTree);
        if (!kids.find()) {
            throw new IOException("file not in PDF format or corrupted");
        }
        List<Page> pages = new ArrayList<>();
        Matcher kid = Pattern.compile("(\\d+) 0 R").matcher(kids.group(1));
        while (kid.find()) {
            String page = dictionaries.get(Integer.parseInt(kid.group(1)));
            Matcher box = Pattern.compile("/MediaBox \\[\\s*([-\\d.]+) ([-\\d.]+) ([-\\d.]+) ([-\\d.]+)\\s*\\]").matcher(page == null ? "" : page);
            if (!box.find()) {
                throw new IOException("file not in PDF format or corrupted");
            }
            int width = Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)));
            int height = Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)));
            Bitmap content = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            content.eraseColor(Color.WHITE);
            Matcher image = Pattern.compile("/Im0 (\\d+) 0 R").matcher(page);
            if (image.find() && streams.containsKey(Integer.parseInt(image.group(1)))) {
                int number = Integer.parseInt(image.group(1));
                Bitmap picture = picture(dictionaries.get(number), streams.get(number));
                content = picture.getWidth() == width && picture.getHeight() == height
                        ? picture : Bitmap.createScaledBitmap(picture, width, height, true);
            }
            pages.add(new Page(width, height, content));
        }
        return pages;
    }

    private static Bitmap picture(String dictionary, byte[] data) throws IOException {
        int width = number(dictionary, "/Width");
        int height = number(dictionary, "/Height");
        byte[] rgb = inflate(data, width * height * 3);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.rgb(rgb[3 * i] & 0xff, rgb[3 * i + 1] & 0xff, rgb[3 * i + 2] & 0xff);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
    }

    private static byte[] rgb(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        byte[] rgb = new byte[pixels.length * 3];
        for (int i = 0; i < pixels.length; i++) {
            int alpha = Color.alpha(pixels[i]);
            rgb[3 * i] = (byte) over(Color.red(pixels[i]), alpha);
            rgb[3 * i + 1] = (byte) over(Color.green(pixels[i]), alpha);
            rgb[3 * i + 2] = (byte) over(Color.blue(pixels[i]), alpha);
        }
        return rgb;
    }

    /** A channel drawn with this alpha over white paper. */
    private static int over(int channel, int alpha) {
        return (channel * alpha + 255 * (255 - alpha)) / 255;
    }

    private static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        while (!deflater.finished()) {
            out.write(chunk, 0, deflater.deflate(chunk));
        }
        deflater.end();
        return out.toByteArray();
    }

    private static byte[] inflate(byte[] data, int size) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        byte[] out = new byte[size];
        try {
            int done = 0;
            while (done < size && !inflater.finished()) {
                int n = inflater.inflate(out, done, size - done);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                done += n;
            }
            if (done < size) {
                throw new IOException("file not in PDF format or corrupted");
            }
        } catch (DataFormatException e) {
            throw new IOException("file not in PDF format or corrupted", e);
        } finally {
            inflater.end();
        }
        return out;
    }

    private static int number(String dictionary, String key) throws IOException {
        Matcher m = Pattern.compile(Pattern.quote(key) + " (\\d+)").matcher(dictionary);
        if (!m.find()) {
            throw new IOException("file not in PDF format or corrupted");
        }
        return Integer.parseInt(m.group(1));
    }

    private static int reference(String dictionary, String key) throws IOException {
        Matcher m = Pattern.compile(Pattern.quote(key) + " (\\d+) 0 R").matcher(dictionary);
        if (!m.find()) {
            throw new IOException("file not in PDF format or corrupted");
        }
        return Integer.parseInt(m.group(1));
    }

    private static void object(ByteArrayOutputStream pdf, List<Integer> offsets, String dictionary, byte[] stream) throws IOException {
        offsets.add(pdf.size());
        ascii(pdf, offsets.size() + " 0 obj\n" + dictionary + "\n");
        if (stream != null) {
            ascii(pdf, "stream\n");
            pdf.write(stream);
            ascii(pdf, "\nendstream\n");
        }
        ascii(pdf, "endobj\n");
    }

    private static void ascii(ByteArrayOutputStream pdf, String text) throws IOException {
        pdf.write(text.getBytes(StandardCharsets.ISO_8859_1));
    }
}
