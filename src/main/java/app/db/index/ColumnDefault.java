/*
 * Runtime-visible annotation for fields that lists the indexes a field belongs to, plus a
 * uniqueness flag with its own index list, defaulting to empty and false.
 */
package app.db.index;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ColumnDefault {
    Index[] indexNames() default {};

    boolean unique() default false;

    Index[] uniqueNames() default {};
}
