/*
 * Declares BaseFragment as a BaseNode subclass adding no members of its own.
 */
package app.core;

public class BaseFragment extends BaseNode {
}
