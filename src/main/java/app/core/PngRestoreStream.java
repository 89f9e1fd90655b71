/*
 * Wraps a source stream so that readers see the bytes of pngSignature, then the source bytes, then
 * the bytes of pngTrailer, and then end of stream. state records the phase: 0 for the signature, 1
 * for the source, 2 for the trailer and 3 when done. offset is the position inside the current
 * array. GameConfig wraps every stream it opens in this class, and sprites are decoded through it.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

final class PngRestoreStream extends InputStream {
    
    /**
     * Position within pngSignature during state 0 and within pngTrailer during state 2.
     */
    private int offset;
    private InputStream source;
    
    private byte state;
    
    private static byte[] pngSignature = new byte[] { 
        (byte) 0x89, (byte) 0x50, (byte) 0x4E, (byte) 0x47, 
        (byte) 0x0D, (byte) 0x0A, (byte) 0x1A, (byte) 0x0A 
    };
    
    private static byte[] pngTrailer = new byte[] { 
        0, 0, 0, 0,
        (byte) 0x49, (byte) 0x45, (byte) 0x4E, (byte) 0x44,
        (byte) 0xAE, (byte) 0x42, (byte) 0x60, (byte) 0x82
    };

    public PngRestoreStream(InputStream source) {
        this.source = source;
        this.state = 0;
    }

    @Override
    public final void close() throws IOException {
        source.close();
    }

    /**
     * In state 1 the first -1 from source is never returned. The first trailer byte is returned in
     * its place, and offset moves to 1. In state 3 no case matches, so b stays -1.
     */
    public final int read() throws IOException {
        int b = -1;
        switch (state) {
        case 0:
            b = (pngSignature[offset++] & 0xFF);
            if (offset == pngSignature.length) {
                state = 1;
                offset = 0;
            }
            break;
        case 1:
            b = source.read();
            if (b == -1) {
                state = 2;
                offset = 0;
                b = pngTrailer[offset++];
            }
            break;
        case 2:
            b = pngTrailer[offset++] & 0xFF;
            if (offset == pngTrailer.length) {
                state = 3;
                offset = 0;
            }
            break;
        }
        return b;
    }

    /**
     * Fills as many phases as fit in one call. For example, on a new stream with len 20, 8
     * signature bytes are copied, then source.read gets the remaining 12 slots, and the call
     * returns 8 plus what source delivered. When source is already at its end, trailer bytes are
     * copied in the same call.
     */
    public final int read(byte[] buf, int off, int len)	throws IOException {
        int total = 0;
        if (state == 0) {
            int sigLen = Math.min(len, pngSignature.length - offset);
            System.arraycopy(pngSignature, offset, buf, off, sigLen);
            total += sigLen;
            off += sigLen;
            offset += sigLen;
            len -= sigLen;
            if (offset == pngSignature.length) {
                state = 1;
            }
        }
        if (state == 1) {
            int bytes = source.read(buf, off, len);
            if (bytes == -1) {
                state = 2;
                offset = 0;
            } else {
                total += bytes;
                return total;
            }
        }
        if (state == 2) {
            int trailerLen = Math.min(len, pngTrailer.length - offset);
            System.arraycopy(pngTrailer, offset, buf, off, trailerLen);
            total += trailerLen;
            offset += trailerLen;
            if (offset == pngTrailer.length) {
                state = 3;
            }
        } else if (state == 3) {
            // Reached only when the call starts with the stream already done. If the trailer
            // finishes during a call, that call still returns its byte count.
            return -1;
        }
        return total;
    }
}
