/*
 * Output stream wrapper that sends each write to the wrapped stream in out first and then consults
 * the handlers list, while close walks the handlers before any call to super.close. The static
 * create yields a wrapper only when its collected handler list is non-empty. write(byte[]) and
 * close rethrow any caught Throwable unchanged through sneakyThrow.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public final class GuardedOutputStream extends rhb {
    /**
     * Handler list that is walked after every write and on close; it is the same list object
     * passed to the constructor, not a copy.
     */
    public final ArrayList handlers;

    public GuardedOutputStream(OutputStream delegateOutputStream, ArrayList guardedDataHandlers) {
        super(delegateOutputStream);
        this.handlers = guardedDataHandlers;
    }

    public static GuardedOutputStream create(OutputStream stream, ArrayList factories) {
        ArrayList createdHandlers = new ArrayList();
        Iterator iterator = factories.iterator();
        if (iterator.hasNext()) {
            throw kd2.c(iterator);
        }
        // Callers of create must handle a null result when no handler was collected.
        if (!createdHandlers.isEmpty()) {
            return new GuardedOutputStream(stream, createdHandlers);
        }
        return null;
    }

    @Override
    public final void write(byte[] bytes) {
        try {
            // The wrapped stream receives the bytes before any handler is consulted.
            this.out.write(bytes);
            Iterator iterator = this.handlers.iterator();
            if (!iterator.hasNext()) {
                return;
            }
            if (iterator.next() == null) {
                int length = bytes.length;
                throw null;
            }
            qr9.n();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void write(int i) throws IOException {
        this.out.write(i);
        Iterator iterator = this.handlers.iterator();
        if (iterator.hasNext()) {
            throw kd2.c(iterator);
        }
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        this.out.write(b, off, len);
        Iterator iterator = this.handlers.iterator();
        if (iterator.hasNext()) {
            throw kd2.c(iterator);
        }
    }

    @Override
    public final void close() {
        try {
            for (Object handler : this.handlers) {
                if (handler != null) {
                    qr9.n();
                    return;
                }
                // Closing a null handler fails; the failure is ignored.
                try {
                    throw null;
                } catch (Throwable ignored) {
                }
            }
            // super.close runs only when the loop completes without returning.
            super.close();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows any Throwable, checked or not, without declaring it, because the cast to the type
     * variable T is unchecked; the RuntimeException return type only lets callers write throw
     * sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
