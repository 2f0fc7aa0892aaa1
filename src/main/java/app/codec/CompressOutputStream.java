package app.codec;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Encodes the bytes written to it as Base64 text (android.util.Base64 flags, 0 = DEFAULT) into the
 * wrapped stream. The input is collected and the encoded text is written by {@link #finish()},
 * which leaves the wrapped stream open; {@link #close()} finishes and then closes it.
 */
public class CompressOutputStream extends FilterOutputStream {

    private final int flags;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private boolean finished;

    public CompressOutputStream(OutputStream out, int flags) {
        super(out);
        this.flags = flags;
    }

    @Override
    public void write(int b) throws IOException {
        checkOpen();
        buffer.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        checkOpen();
        buffer.write(b, off, len);
    }

    /** Writes the Base64 text of everything written so far; later writes fail. */
    public void finish() throws IOException {
        if (finished) {
            return;
        }
        finished = true;
        out.write(Base64.encode(buffer.toByteArray(), flags));
        out.flush();
    }

    @Override
    public void close() throws IOException {
        try {
            finish();
        } finally {
            out.close();
        }
    }

    private void checkOpen() throws IOException {
        if (finished) {
            throw new IOException("write after finish");
        }
    }
}
