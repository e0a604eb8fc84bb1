/*
 * String concatenation monoid: the empty string is the identity, and merge keeps argument order.
 */
package apx.util.monoid;

public class ConcatMonoid extends Monoid<String, String> {

    @Override
    public String zero() {
        return "";
    }

    @Override
    public String unit(String s) {
        return s;
    }

    @Override
    public String merge(String a, String b) {
        return a + b;
    }
}
