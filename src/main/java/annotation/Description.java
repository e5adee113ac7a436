/*
 * Runtime-retained annotation that carries one string value, which defaults to empty.
 */
package annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Description {
  public String value() default "";
}
