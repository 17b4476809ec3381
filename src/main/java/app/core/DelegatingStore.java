/*
 * Declaration descriptor that also exposes the Store it delegates to.
 */
package app.core;

public interface DelegatingStore extends DeclarationDescriptor {
    Store getDelegate();
}
