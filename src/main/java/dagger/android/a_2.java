/*
 * Declares an empty abstract class with no fields, methods or constructors.
 */
package dagger.android;

public abstract class a_2 {
}
