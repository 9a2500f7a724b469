/**
 * Declares a class whose two static methods, doit and main, have empty bodies.
 */
class Test {
  static void doit(Object[] a) {
    
  }

  public static void main(String[] argv) throws Exception {
  }
}
