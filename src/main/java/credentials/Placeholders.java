/*
 * Holds one static method whose body does nothing when called.
 */
package credentials;

public abstract class Placeholders {
   public static void noop() {

   }
}
