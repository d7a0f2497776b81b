/*
 * Runtime annotation naming one index, with order 0 and ascending as defaults.
 */
package app.db.index;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Index {
    int order() default 0;

    boolean ascending() default true;

    String indexName();
}
