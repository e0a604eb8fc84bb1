/*
 * Empty marker interface, implemented here only by monoids whose merges commute.
 */
package apx.util.monoid;

public interface Commutative {
}
