/*
 * Walks a GIF89a byte array block by block until the 0x3B trailer, counting image descriptors as
 * frames and reading the loop count and the first delay out of extension blocks. Any block it
 * cannot place fails a JUnit assertion.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import static org.junit.Assert.assertEquals;

/**
 * Reads a GIF's block structure: its frames, its NETSCAPE loop count and its first delay.
 */
class GifFile {
    int frames;
    int loops = -1;
    int delay = -1;

    GifFile(byte[] data) {
        assertEquals("GIF89a", new String(data, 0, 6));
        // Skips the 6-byte signature and the 7-byte screen descriptor, whose byte 10 flags a
        // global colour table.
        int pos = 13 + colorTable(data[10]);
        while (data[pos] != 0x3B) {
            if (data[pos] == 0x21) {
                int label = data[pos + 1] & 0xff;
                if (label == 0xF9 && delay < 0) {
                    delay = u16(data, pos + 4);
                } else if (label == 0xFF && new String(data, pos + 3, 11).equals("NETSCAPE2.0")) {
                    loops = u16(data, pos + 16);
                }
                pos = skipSubBlocks(data, pos + 2);
            } else {
                assertEquals(0x2C, data[pos]);
                frames++;
                // A 10-byte image descriptor, any local table, then one LZW code-size byte before
                // the data sub-blocks.
                pos = skipSubBlocks(data, pos + 10 + colorTable(data[pos + 9]) + 1);
            }
        }
    }

    private static int colorTable(byte flags) {
        // 2^(n+1) RGB entries: n = 7 gives 3 << 8 = 768 bytes.
        return (flags & 0x80) == 0 ? 0 : 3 << ((flags & 7) + 1);
    }

    private static int u16(byte[] data, int pos) {
        return (data[pos] & 0xff) | (data[pos + 1] & 0xff) << 8;
    }

    private static int skipSubBlocks(byte[] data, int pos) {
        while (data[pos] != 0) {
            pos += (data[pos] & 0xff) + 1;
        }
        return pos + 1;
    }
}
