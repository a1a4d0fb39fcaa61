/*
 * Rotates an NV21 frame clockwise by 90, 180 or 270 degrees into a new width*height*3/2 byte
 * array; any other angle returns the input array itself. The Y plane and the interleaved chroma
 * pairs after it, starting at offset width*height, are rotated separately.
 */
package unnamed;

/**
 * YUV旋转器
 *
 */
public class YuvRotator {
    public static byte[] rotateNv21(byte[] data, int width, int height, int rotation) {
        byte[] result = data;
        switch (rotation) {
            case 90:
                result = rotate90(data, width, height);
                break;
            case 180:
                result = rotate180(data, width, height);
                break;
            case 270:
                result = rotate270(data, width, height);
                break;
        }
        return result;
    }

    public static byte[] rotate90(byte[] data, int width, int height) {
        // The rotated frame is height wide and width tall, with the same total size.
        byte[] yuv = new byte[width * height * 3 / 2];
        // Rotate the Y luma
        int i = 0;
        for (int x = 0; x < width; x++) {
            // Each source column, read bottom to top, becomes one output row; for a 4x2 Y plane
            // the first output row is data[4], data[0].
            for (int y = height - 1; y >= 0; y--) {
                yuv[i] = data[y * width + x];
                i++;
            }
        }
        // Rotate the U and V color components
        i = width * height * 3 / 2 - 1;
        // Chroma pairs are written backward from the array's end, taking pair columns right to
        // left and rows top to bottom, so each pair keeps its byte order.
        for (int x = width - 1; x > 0; x = x - 2) {
            for (int y = 0; y < height / 2; y++) {
                yuv[i] = data[(width * height) + (y * width) + x];
                i--;
                yuv[i] = data[(width * height) + (y * width) + (x - 1)];
                i--;
            }

        }

        return yuv;
    }

    public static byte[] rotate180(byte[] data, int width, int height) {
        byte[] yuv = new byte[width * height * 3 / 2];
        // Rotate the Y luma
        int i = 0;
        int count = width * height - 1;
        // A 180-degree turn of the Y plane is a byte-by-byte reversal.
        for (int x = count; x >= 0; x--) {
            yuv[i] = data[x];
            i++;
        }
        // Rotate the U and V color components
        count = width * height * 3 / 2 - 1;
        // Chroma pairs are read from the end backward, but each pair's two bytes are copied in
        // their original order so the components are not swapped.
        for (int x = count; x >= width * height; x -= 2) {
            yuv[i++] = data[x - 1];
            yuv[i++] = data[x];

        }

        return yuv;
    }

    public static byte[] rotate270(byte[] data, int width, int height) {
        byte[] yuv = new byte[width * height * 3 / 2];
        // Rotate the Y luma
        int i = 0;
        // Each source column, starting from the rightmost and read top to bottom, becomes one
        // output row.
        for (int x = width - 1; x >= 0; x--) {
            int offset = 0;
            for (int y = 0; y < height; y++) {
                yuv[i] = data[offset + x];
                i++;
                offset += width;
            }
        }
        // Rotate the U and V color components
        int startPos = (width) * (height);
        i = width * height;
        // Chroma pair columns are taken right to left and rows top to bottom, then appended after
        // the Y plane.
        for (int x = width - 1; x > 0; x = x - 2) {
            int offset = startPos;
            for (int y = 0; y < height / 2; y++) {
                yuv[i] = data[offset + (x - 1)];
                i++;
                yuv[i] = data[offset + x];
                i++;
                offset += width;
            }

        }
        return yuv;
    }
}
