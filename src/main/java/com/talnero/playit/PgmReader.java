/*
 * Parses the header of a binary grayscale PGM file, then decodes its raster into packed ARGB ints.
 * open must run first: it checks the P5 magic, skips one optional comment line, reads width,
 * height and maximum value as ASCII decimals, and leaves the shared stream at the first pixel byte
 * for readPixels.
 */
package com.talnero.playit;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class PgmReader {

    /**
     * Shared by open and readPixels; once the header is parsed, it sits at the first raster byte.
     */
    DataInputStream input;
    char magicFirst, magicSecond;
    int width, height;
    int maxValue;

    public void open(String fileName) {
        try {
            FileInputStream stream = new FileInputStream(fileName);
            input = new DataInputStream(stream);
            magicFirst = (char) input.readByte();
            magicSecond = (char) input.readByte();
            if (magicFirst != 'P' || magicSecond != '5') {
                return;
            }
            // Skips the single whitespace byte after the magic, so the next byte starts either a
            // comment or the width.
            char c = (char) input.readByte();
            c = (char) input.readByte();
            if (c == '#') {
                do
                    c = (char) input.readByte();
                while (c != '\n' && c != '\r');
                // Only one comment line is skipped; the byte after its line end must begin the
                // width.
                c = (char) input.readByte();
            }
            if (c >= '0' && c <= '9') {
                int width = c - '0';
                // Digits accumulate in decimal until the first non-digit, which is consumed as the
                // separator; "640 480" yields 6, 64, 640 and stops on the space.
                do {
                    c = (char) input.readByte();
                    if (c >= '0' && c <= '9') {
                        width = width * 10 + c - '0';
                    } else {
                        break;
                    }
                } while (true);
                this.width = width;
            } else {
                System.out.print("Errow!");
                return;
            }
            // The width loop already consumed the separator, so this byte is the first height
            // digit.
            c = (char) input.readByte();
            if (c >= '0' && c <= '9') {
                int height = c - '0';
                do {
                    c = (char) input.readByte();
                    if (c >= '0' && c <= '9') {
                        height = height * 10 + c - '0';
                    } else {
                        break;
                    }
                } while (true);
                this.height = height;
            } else {
                System.out.print("Errow!");
                return;
            }
            c = (char) input.readByte();
            if (c >= '0' && c <= '9') {
                int maxValue = c - '0';
                // The byte ending the max value is consumed here, so for "255\n" the stream then
                // sits on the first raster byte.
                do {
                    c = (char) input.readByte();
                    if (c >= '0' && c <= '9') {
                        maxValue = maxValue * 10 + c - '0';
                    } else {
                        break;
                    }
                } while (true);
                this.maxValue = maxValue;
            } else {
                System.out.print("Errow!");
                return;
            }
        } catch (IOException e) {
            System.out.println("Exception!");
        }
    }

    /**
     * Reads one byte per sample whatever maxValue is; format 5 is grayscale, 6 is RGB, and any
     * other format returns all zeros. After an IOException, the pixels read so far are kept and
     * the rest stay zero.
     */
    public int[] readPixels(int width, int height, int format) {
        int pixels[] = new int[width * height];
        try {
            if (format == 5) {
                // grayscale: the byte fills every color channel, pure black becomes transparent
                for (int i = 0; i < width * height; i++) {
                    int value = input.readByte();
                    // readByte is signed, so 0xFF arrives as -1 and becomes 255.
                    if (value < 0) {
                        value += 256;
                    }
                    // Value 0x80 packs to 0xFF808080; alpha is always opaque before the black
                    // check.
                    pixels[i] = value | (value << 16 | 0xFF000000 | value << 8);
                    if (pixels[i] == 0xFF000000) {
                        pixels[i] = 0;
                    }
                }
            } else {
                if (format == 6) {
                    for (int i = 0; i < width * height; i++) {
                        int red = input.readByte();
                        if (red < 0) {
                            red += 256;
                        }
                        int green = input.readByte();
                        if (green < 0) {
                            green += 256;
                        }
                        int blue = input.readByte();
                        if (blue < 0) {
                            blue += 256;
                        }
                        // Packs three consecutive bytes as opaque ARGB; bytes 0x10, 0x20, 0x30
                        // give 0xFF102030.
                        pixels[i] = red << 16 | 0xFF000000 | green << 8 | blue;
                    }
                }
            }
        } catch (IOException e) {
            System.out.println("Exception!");
        }
        return pixels;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
