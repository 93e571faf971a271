/*
 * Declares an empty generic abstract base with no members.
 */
package ad.mobo.base.adapter;

public abstract class GenericAdapter<T> {
}
