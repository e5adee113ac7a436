/*
 * Runtime-retained annotation with one boolean element, false unless set.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface UnsafeAsciiOverride {
	boolean allowUnsafeNonAsciiValues() default false;
}
