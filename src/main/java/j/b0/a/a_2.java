/*
 * Builds paired converters from one shared e_2. For any requested Type, both methods ask e_2.b for
 * a z adapter keyed by a c.b.c.d0.a_2 that wraps the type. The adapter then goes into b_2, which
 * turns values into d0 bodies, or into c_2, which turns g0 bodies into values. The annotation
 * arrays and y are ignored.
 */
package j.b0.a;

import c.b.c.e_2;
import c.b.c.z;

import h.d0;
import h.g0;

import j.j_2;
import j.y;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class a_2 extends j_2.a_2
{
    public final e_2 a;

    public a_2(e_2 gson) {
        this.a = gson;
    }

    @Override
    public j_2<?, d0> a(Type type,
                                                           Annotation[] parameterAnnotations,
                                                           Annotation[] methodAnnotations,
                                                           y retrofit) {
        z<?> adapter = a.b(new c.b.c.d0.a_2<>(type));
        return new b_2<>(a, adapter);
    }

    @Override
    public j_2<g0, ?> b(Type type,
                                                            Annotation[] annotations,
                                                            y retrofit) {
        z<?> adapter = a.b(new c.b.c.d0.a_2<>(type));
        return new c_2<>(a, adapter);
    }
}
