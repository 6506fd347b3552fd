/*
 * The generic helper prints any object; main does nothing.
 */
package compilateur.cspLangage;

public class Test {
    public static <T> void test (T obj) {
        System.out.println(obj);
    }

    public static void main (String [] args) {

    }
}
