/*
 * Runtime-visible parameter annotation: value must be given at each use, while encoded defaults to
 * false.
 */
package j.c0;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface p {
    String value();

    boolean encoded() default false;
}
