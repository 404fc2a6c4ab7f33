/*
 * Turns one value into a d0 body. Text goes through a UTF-8 writer into an in-memory f_2 buffer.
 * The shared e_2's flags choose an optional prefix, indentation and field i, and adapter b writes
 * the value itself.
 */
package j.b0.a;

import c.b.c.e_2;
import c.b.c.e0.c_2;
import c.b.c.z;

import h.b0;
import h.v;

import i.f_2;

import j.j_2;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

public final class b_2<T> implements j_2 {
    /**
     * Content type attached to every body built here; its charset matches d, the charset the
     * writer uses.
     */
    public static final v c = v.b("application/json; charset=UTF-8");
    public static final Charset d = Charset.forName("UTF-8");

    public final e_2 a;
    public final z<T> b;

    public b_2(e_2 gson, z<T> adapter) {
        this.a = gson;
        this.b = adapter;
    }

    @Override public Object a(Object value) {
        try {
            f_2 buffer = new f_2();
            Writer writer = new OutputStreamWriter(new i.e_2(buffer), d);
            e_2 gson = this.a;
            // When flag f is set, this fixed line is written before the value itself.
            if (gson.f) {
                writer.write(")]}'\n");
            }
            c_2 jsonWriter = new c_2(writer);
            if (gson.g) {
                jsonWriter.e = "  ";
                jsonWriter.f = ": ";
            }
            jsonWriter.i = gson.e;
            b.b(jsonWriter, (T) value);
            // Closing comes before U() is read so characters still held in the writers reach the
            // buffer; reading first could yield a truncated body.
            jsonWriter.close();
            return new b0(c, buffer.U());
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
