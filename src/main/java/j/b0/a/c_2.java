/*
 * Reads a value out of a g0 body with adapter b. It uses the body's cached reader, or builds one
 * from the body's source and declared charset. It closes the body once reading ends, on success or
 * failure.
 */
package j.b0.a;

import c.b.c.e_2;
import c.b.c.z;

import h.g0;
import h.v;

import i.h_2;

import j.j_2;

import java.io.Reader;
import java.nio.charset.Charset;

public final class c_2<T> implements j_2 {
    public final e_2 a;
    public final z<T> b;

    public c_2(e_2 gson, z<T> adapter) {
        this.a = gson;
        this.b = adapter;
    }

    @Override public Object a(Object o) {
        g0 value = (g0) o;
        e_2 gson = this.a;
        Reader reader = value.b;
        if (reader == null) {
            h_2 source = value.F();
            v contentType = value.z();
            // Fallback when the content type is missing, has no charset, or names one that
            // Charset.forName rejects with an IllegalArgumentException.
            Charset charset = h.j0.c_2.i_3;
            if (contentType != null) {
                try {
                    if (contentType.c_4 != null) {
                        charset = Charset.forName(contentType.c_4);
                    }
                } catch (IllegalArgumentException ignored) {
                }
            }
            reader = new g0.a_2(source, charset);
            // Cached on the body so a later read reuses this reader rather than opening a second
            // one over the same source.
            value.b = reader;
        }
        c.b.c.e0.a_2 jsonReader = new c.b.c.e0.a_2(reader);
        jsonReader.c_4 = gson.h;
        try {
            return this.b.a(jsonReader);
        } finally {
            value.close();
        }
    }
}
